/*
 * Answers each app request by picking one handler from module/action, or from model/action for the
 * update check and patch query, and wraps what it returns in a JSON envelope with fields in a
 * fixed order; a Failure becomes its own code and message, and any other runtime exception becomes
 * code 500. All accounts, works, designers, projects and comment slots are read and changed
 * through the Store, and both handle and the page-facing methods (notifyPaid, sideExit,
 * stageForPage) hold the store's lock while they run. A project's stage number doubles as its psid
 * (projectId × 10 + stage, so project 7 stage 2 is psid 72), and projectOfStage and stage split it
 * back apart. Reads of orders call advance before building their answer, so each such read moves
 * every waiting stage on by one step. Sign-in hands out one random token per account, and a newer
 * sign-in drops the older token.
 */
package com.lorvelia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvelia.backend.Store.Comment;
import com.lorvelia.backend.Store.Designer;
import com.lorvelia.backend.Store.Paper;
import com.lorvelia.backend.Store.Project;
import com.lorvelia.backend.Store.Service;
import com.lorvelia.backend.Store.SmsCode;
import com.lorvelia.backend.Store.Slot;
import com.lorvelia.backend.Store.Stage;
import com.lorvelia.backend.Store.User;
import com.lorvelia.backend.Store.Work;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The API calls of the replacement server: dispatch on module + action (network SDK) or
 * model + action (update check, patch query), one handler each, answers in the envelope
 * {"errorCode":0,"errorMsg":"","allRow":N,"data":...}. Every answer is computed from the request
 * and the {@link Store}; one lock (the store) serialises the calls.
 *
 * Orders: order/confirm creates a project of 4 stages, stage 1 in status 1 (to pay). The pay SDKs
 * of the app are stand-ins that never pay, so payment arrives only as the pay provider's
 * notification at the order's notifyUrl (GET or POST /notify/pay?out_trade_no=ORDER_NUMBER, which a
 * person or a test calls; the server prints it): the stage turns to status 2. The rest of a
 * stage's life is taken by the server itself when it serves the order (order/index, order/list,
 * order/detail, paper/myPaper): a read that finds a stage waiting (status 2 or 3: for the
 * designer's pictures, 7: refund asked, 9: appeal made) takes the next step, and the next read
 * shows it: the designer uploads the stage's pictures (then status 4, seven days to accept), the
 * platform refunds (8) or decides the appeal for the owner (10). A stage in status 4 whose
 * deadline has passed is accepted automatically (5). order/satisfaction "0" accepts (5, the next
 * stage to status 1, step + 1, a fresh comment id cid), "1" rejects (3); order/cancel closes an
 * unpaid stage 1 (6).
 */
final class Api {

    static final int ERR_PARAM = 1001;
    /** Checked by the app: an unknown or replaced token, the sign-in has expired. */
    static final int ERR_LOGIN = 10009;
    static final int ERR_SMS = 1003;
    static final int ERR_SMS_EXPIRED = 1004;
    /** Checked by the app: following a designer twice. */
    static final int ERR_FOLLOWED = 1016;
    static final int ERR_NOT_FOUND = 1017;
    static final int ERR_STATE = 1018;
    static final int ERR_UNKNOWN = 9999;
    static final int ERR_SERVER = 500;

    private static final long DAY = 24 * 3600;
    /** The date text of a designer's comments, in China time. */
    private static final DateTimeFormatter COMMENT_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("Asia/Shanghai"));
    /** What the server answers for a phone number it cannot read (see BackendServer). */
    private static final String MASKED_MOBILE = "***********";

    private final Store s;
    private final Assets assets;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    Api(Store store, Assets assets) {
        this.s = store;
        this.assets = assets;
    }

    /** An answer with a non-zero errorCode. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A successful answer: data and allRow. */
    private static final class Result {
        final Object data;
        final int allRow;

        Result(Object data, int allRow) {
            this.data = data;
            this.allRow = allRow;
        }
    }

    /** Answers one API request with the JSON envelope; never throws. */
    String handle(BackendServer.Form f) {
        String name = f.get("model") != null && f.get("module") == null
                ? f.get("model") + "/" + f.get("action") : f.get("module") + "/" + f.get("action");
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Result r;
            synchronized (s) {
                r = dispatch(f);
            }
            envelope.put("errorCode", 0);
            envelope.put("errorMsg", "");
            envelope.put("allRow", r.allRow);
            envelope.put("data", r.data);
            System.out.println("[backend] " + name + " -> 0");
        } catch (Failure e) {
            envelope.put("errorCode", e.code);
            envelope.put("errorMsg", e.getMessage());
            envelope.put("allRow", 0);
            envelope.put("data", null);
            System.out.println("[backend] " + name + " -> " + e.code + " " + e.getMessage());
        } catch (RuntimeException e) {
            envelope.put("errorCode", ERR_SERVER);
            envelope.put("errorMsg", "服务器错误");
            envelope.put("allRow", 0);
            envelope.put("data", null);
            System.out.println("[backend] " + name + " -> " + ERR_SERVER + " " + e);
            e.printStackTrace(System.out);
        }
        return gson.toJson(envelope);
    }

    private Result dispatch(BackendServer.Form f) {
        String action = f.get("action");
        if (f.get("module") == null && f.get("model") != null) {
            String model = f.get("model");
            if ("update".equals(model) && "android".equals(action)) {
                return updateCheck(f);
            }
            if ("Update".equals(model) && "AndroidPackage".equals(action)) {
                return patchQuery(f);
            }
            throw new Failure(ERR_UNKNOWN, "未知的接口: " + model + "/" + action);
        }
        String call = f.get("module") + "/" + action;
        switch (call) {
            case "opus/list": return opusList(f);
            case "opus/detail": return opusDetail(f);
            case "opus/related": return opusRelated(f);
            case "opus/userOpusList": return userOpusList(f);
            case "opus/collection": return collection(f);
            case "search/list": return search(f);
            case "user/userInfo": return userInfo(f);
            case "user/Attention": return attention(f);
            case "user/login": return login(f);
            case "user/register": return register(f);
            case "user/accountInfo": return accountInfo(f);
            case "user/updateNick": return updateNick(f);
            case "user/modifyAvatar": return modifyAvatar(f);
            case "user/collectList": return collectList(f);
            case "user/attentionList": return attentionList(f);
            case "sms/reg": return smsReg(f);
            case "comment/SjsCommentList": return designerComments(f);
            case "comment/commentList": return commentList(f);
            case "comment/publish": return publish(f);
            case "order/index": return orderIndex(f);
            case "order/list": return orderList(f);
            case "order/detail": return orderDetail(f);
            case "order/confirm": return orderConfirm(f);
            case "order/cancel": return orderCancel(f);
            case "order/satisfaction": return satisfaction(f);
            case "paper/myPaper": return myPaper(f);
            case "faq/list": return faqList();
            default: throw new Failure(ERR_UNKNOWN, "未知的接口: " + call);
        }
    }

    // ---- works and designers ----

    private Result opusList(BackendServer.Form f) {
        return page(allWorks(), f, this::production);
    }

    private Map<String, Object> production(Work w) {
        Designer d = s.designers.get(w.sjsId);
        return obj("pid", w.pid, "name", w.name, "nick", d.nick, "coverImg", s.cover(w), "type", w.type,
                "serviceType", w.serviceType, "zarea", w.zarea, "servicePrice", price(w));
    }

    private Result opusDetail(BackendServer.Form f) {
        Work w = work(f.get("id"));
        Designer d = s.designers.get(w.sjsId);
        Service sv = s.service(d, w.serviceType);
        User u = s.users.get(toInt(f.get("uid"), 0));
        List<Object> images = new ArrayList<>();
        for (Store.Img i : w.images) {
            images.add(obj("url", s.image(i.name, i.width, i.height), "width", i.width, "height", i.height,
                    "content", i.content));
        }
        Map<String, Object> m = obj("name", w.name, "content", w.content, "coverImg", s.cover(w),
                "nick", d.nick, "logo", s.logo(d), "sjsId", d.sjsId, "type", w.type, "zarea", w.zarea,
                "serviceType", w.serviceType, "servicePrice", price(w), "sid", sv == null ? 0 : sv.sid,
                "minArea", sv == null ? 0 : sv.minArea, "isPass", w.isPass,
                "collect", u != null && u.collects.contains(w.pid) ? 1 : 0,
                "evaluationNum", s.comments.get(d.sjsId).size(), "score", score(d),
                "shareUrl", s.baseUrl + "/app_service/index.php?module=opus&action=share&id=" + w.pid,
                "image", images);
        contact(m, d);
        return new Result(m, 0);
    }

    /** Other passed works of the same designer, then of the same type; at most six. */
    private Result opusRelated(BackendServer.Form f) {
        Work w = work(f.get("id"));
        List<Object> list = new ArrayList<>();
        List<Work> candidates = new ArrayList<>();
        for (Work o : allWorks()) {
            if (o.sjsId == w.sjsId) {
                candidates.add(o);
            }
        }
        for (Work o : allWorks()) {
            if (o.sjsId != w.sjsId && o.type.equals(w.type)) {
                candidates.add(o);
            }
        }
        for (Work o : candidates) {
            if (o.pid != w.pid && o.isPass == 1 && list.size() < 6) {
                Designer d = s.designers.get(o.sjsId);
                list.add(obj("pid", o.pid, "name", o.name, "nick", d.nick, "coverImg", s.cover(o),
                        "serviceType", o.serviceType, "servicePrice", price(o)));
            }
        }
        return new Result(list, list.size());
    }

    private Result userOpusList(BackendServer.Form f) {
        Designer d = designer(f.get("sjsId"));
        List<Work> list = new ArrayList<>();
        for (Work w : allWorks()) {
            if (w.sjsId == d.sjsId) {
                list.add(w);
            }
        }
        return page(list, f, w -> obj("pid", w.pid, "name", w.name, "coverImg", s.cover(w), "type", w.type,
                "serviceType", w.serviceType, "zarea", w.zarea, "servicePrice", price(w)));
    }

    private Result userInfo(BackendServer.Form f) {
        Designer d = designer(f.get("sjsId"));
        User u = s.users.get(toInt(f.get("uid"), 0));
        int opusNum = 0;
        for (Work w : s.works.values()) {
            if (w.sjsId == d.sjsId) {
                opusNum++;
            }
        }
        List<Object> service = new ArrayList<>();
        List<String> specialities = new ArrayList<>();
        if (d.isPass == 1) {
            // 普通家装 first, then 别墅豪宅: the screen shows index 0 on row 1.
            for (String type : new String[]{"普通家装", "别墅豪宅"}) {
                Service sv = s.service(d, type);
                if (sv != null) {
                    service.add(obj("sid", sv.sid, "type", sv.type, "price", sv.price));
                }
            }
            specialities.addAll(d.specialities.subList(0, Math.min(4, d.specialities.size())));
        }
        Map<String, Object> m = obj("sjsId", d.sjsId, "nick", d.nick, "logo", s.logo(d), "city", d.city,
                "isPass", d.isPass, "attention", u != null && u.follows.contains(d.sjsId) ? 1 : 0,
                "opusNum", opusNum, "evaluationNum", s.comments.get(d.sjsId).size(),
                "shareUrl", s.baseUrl + "/app_service/index.php?module=user&action=share&sjsId=" + d.sjsId,
                "service", service, "serviceSpeciality", specialities);
        contact(m, d);
        return new Result(m, 0);
    }

    private Result designerComments(BackendServer.Form f) {
        Designer d = designer(f.get("sjsId"));
        return page(s.comments.get(d.sjsId), f, c -> obj("nick", c.nick, "logo", c.logo, "content", c.content,
                "score", c.score, "time", COMMENT_DATE.format(Instant.ofEpochSecond(c.time)),
                "serviceStage", c.serviceStage, "zarea", c.zarea));
    }

    /** type 0: works whose name, type, service type, designer or city holds the key; 1: designers. */
    private Result search(BackendServer.Form f) {
        String key = f.get("key") == null ? "" : f.get("key").trim().toLowerCase(Locale.ROOT);
        if ("1".equals(f.get("type"))) {
            List<Designer> found = new ArrayList<>();
            for (Designer d : s.designers.values()) {
                if (matches(key, d.nick, d.province, d.city, String.join(" ", d.specialities), serviceTypes(d))) {
                    found.add(d);
                }
            }
            return page(found, f, d -> obj("sjsId", d.sjsId, "nick", d.nick, "logo", s.logo(d),
                    "province", d.province, "city", d.city));
        }
        List<Work> found = new ArrayList<>();
        for (Work w : allWorks()) {
            Designer d = s.designers.get(w.sjsId);
            if (matches(key, w.name, w.type, w.serviceType, d.nick, d.province, d.city)) {
                found.add(w);
            }
        }
        return page(found, f, this::production);
    }

    private static boolean matches(String key, String... fields) {
        if (key.isEmpty()) {
            return true;
        }
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static String serviceTypes(Designer d) {
        StringBuilder b = new StringBuilder();
        for (Service sv : d.services) {
            b.append(sv.type).append(' ');
        }
        return b.toString();
    }

    private Result collection(BackendServer.Form f) {
        User u = user(f);
        Work w = work(f.get("pid"));
        if ("1".equals(f.get("cancel"))) {
            u.collects.remove(w.pid);
        } else {
            u.collects.add(w.pid);
        }
        return new Result(obj(), 0);
    }

    private Result attention(BackendServer.Form f) {
        User u = user(f);
        Designer d = designer(f.get("sjsId"));
        if ("1".equals(f.get("cancel"))) {
            u.follows.remove(d.sjsId);
        } else if (!u.follows.add(d.sjsId)) {
            throw new Failure(ERR_FOLLOWED, "您已经关注过了");
        }
        return new Result(obj(), 0);
    }

    private Result collectList(BackendServer.Form f) {
        User u = user(f);
        List<Integer> pids = new ArrayList<>(u.collects);
        Collections.reverse(pids);
        List<Object> list = new ArrayList<>();
        for (int pid : pids) {
            Work w = s.works.get(pid);
            Designer d = s.designers.get(w.sjsId);
            list.add(obj("pid", w.pid, "sjsId", d.sjsId, "name", w.name, "nick", d.nick, "coverImg", s.cover(w),
                    "serviceType", w.serviceType, "servicePrice", price(w), "isPass", w.isPass));
        }
        return new Result(list, list.size());
    }

    private Result attentionList(BackendServer.Form f) {
        User u = user(f);
        List<Integer> ids = new ArrayList<>(u.follows);
        Collections.reverse(ids);
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Designer d = s.designers.get(id);
            list.add(obj("sjsId", d.sjsId, "nick", d.nick, "logo", s.logo(d), "province", d.province,
                    "city", d.city));
        }
        return new Result(list, list.size());
    }

    // ---- sign-in (see BackendServer: the phone number can't be read, the SMS code stands for it) ----

    private Result smsReg(BackendServer.Form f) {
        if (isEmpty(f.get("mobile"))) {
            throw new Failure(ERR_PARAM, "请您输入正确的手机号");
        }
        int minutes = toInt(f.get("validity"), 10);
        String code;
        do {
            code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        } while (s.smsCodes.containsKey(code));
        SmsCode sms = new SmsCode();
        sms.code = code;
        sms.validUntil = now() + minutes * 60L;
        s.smsCodes.put(code, sms);
        s.lastSmsCode = code;
        System.out.println("[backend] SMS code " + code + " (valid " + minutes + " min)");
        return new Result(new ArrayList<>(), 0);
    }

    private SmsCode smsCode(BackendServer.Form f) {
        SmsCode sms = s.smsCodes.get(f.get("smsCode"));
        if (sms == null || isEmpty(f.get("mobile"))) {
            throw new Failure(ERR_SMS, "验证码错误");
        }
        if (sms.uid == null && sms.validUntil < now()) {
            throw new Failure(ERR_SMS_EXPIRED, "验证码已过期,请重新获取");
        }
        return sms;
    }

    private Result login(BackendServer.Form f) {
        SmsCode sms = smsCode(f);
        if (sms.uid == null) {
            return new Result(obj("isUser", false, "identity", 0, "uid", 0, "token", ""), 0);
        }
        User u = s.users.get(sms.uid);
        return new Result(obj("isUser", true, "identity", u.identity, "uid", u.uid, "token", newToken(u)), 0);
    }

    private Result register(BackendServer.Form f) {
        SmsCode sms = smsCode(f);
        User u;
        if (sms.uid != null) {
            u = s.users.get(sms.uid);
        } else {
            u = new User();
            u.uid = s.nextUid++;
            u.identity = "1".equals(f.get("identity")) ? 1 : 0;
            u.nick = "用户" + u.uid;
            u.logo = s.image("avatar", 200, 200);
            s.users.put(u.uid, u);
            sms.uid = u.uid;
        }
        return new Result(obj("identity", u.identity, "uid", u.uid, "token", newToken(u)), 0);
    }

    private String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format(Locale.ROOT, "%02x", x));
        }
        // a new sign-in replaces the account's earlier token, as signing in on another device does
        u.tokens.clear();
        u.tokens.add(t.toString());
        return t.toString();
    }

    /** The account named by uid whose to8to_token the server issued. */
    private User user(BackendServer.Form f) {
        return user(f.get("uid"), f.get("to8to_token"));
    }

    User user(String uid, String token) {
        User u = s.users.get(toInt(uid, 0));
        if (u == null || token == null || !u.tokens.contains(token)) {
            throw new Failure(ERR_LOGIN, "登录已失效,请重新登录");
        }
        return u;
    }

    // ---- account ----

    private Result accountInfo(BackendServer.Form f) {
        User u = user(f);
        int unread = 0;
        for (Slot slot : s.slots.values()) {
            if (slot.uid == u.uid && !slot.commented) {
                unread++;
            }
        }
        return new Result(obj("nick", u.nick, "logo", u.logo, "mobile", MASKED_MOBILE, "identity", u.identity,
                "unread_num", unread), 0);
    }

    private Result updateNick(BackendServer.Form f) {
        User u = user(f);
        String nick = f.get("nick") == null ? "" : f.get("nick").trim();
        if (nick.isEmpty()) {
            throw new Failure(ERR_PARAM, "昵称不能为空");
        }
        u.nick = nick;
        return new Result(obj(), 0);
    }

    /** Stores the multipart file part fileName; the user's logo becomes its URL on this server. */
    private Result modifyAvatar(BackendServer.Form f) {
        User u = user(f);
        BackendServer.FilePart file = f.file("fileName");
        if (file == null || file.bytes.length == 0) {
            throw new Failure(ERR_PARAM, "请选择图片");
        }
        String ext = "jpg";
        int dot = file.filename == null ? -1 : file.filename.lastIndexOf('.');
        if (dot >= 0 && file.filename.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = file.filename.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        String name = "a" + u.uid + "v" + (++u.avatarCount) + "." + ext;
        String type = file.contentType != null ? file.contentType : "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
        s.uploads.put(name, new Store.Upload(file.bytes, type));
        u.logo = s.baseUrl + "/upload/" + name;
        return new Result(obj("logo", u.logo), 0);
    }

    // ---- comments ----

    private Result commentList(BackendServer.Form f) {
        User u = user(f);
        advanceAll(u);
        List<Object> no = new ArrayList<>();
        List<Object> is = new ArrayList<>();
        List<Slot> mine = new ArrayList<>();
        for (Slot slot : s.slots.values()) {
            if (slot.uid == u.uid) {
                mine.add(0, slot);
            }
        }
        for (Slot slot : mine) {
            Designer d = s.designers.get(slot.project.sjsId);
            String type = s.services.get(slot.project.sid).type;
            if (slot.commented) {
                is.add(obj("cid", slot.cid, "sjsId", d.sjsId, "logo", s.logo(d), "nick", d.nick,
                        "score", slot.score, "time", slot.time, "content", slot.content, "serviceType", type,
                        "serviceStage", slot.stage.stage));
            } else {
                no.add(obj("cid", slot.cid, "sjsId", d.sjsId, "logo", s.logo(d), "nick", d.nick,
                        "zarea", slot.project.zarea, "serviceType", type, "serviceStage", slot.stage.stage,
                        "serviceStagePrice", money(slot.stage.price)));
            }
        }
        return new Result(obj("noComment", no, "isComment", is), no.size() + is.size());
    }

    private Result publish(BackendServer.Form f) {
        User u = user(f);
        Slot slot = s.slots.get(toInt(f.get("cid"), 0));
        if (slot == null || slot.uid != u.uid) {
            throw new Failure(ERR_NOT_FOUND, "评价不存在");
        }
        if (slot.commented) {
            throw new Failure(ERR_STATE, "该阶段已评价");
        }
        int score = toInt(f.get("score"), 0);
        if (score < 1 || score > 5) {
            throw new Failure(ERR_PARAM, "请选择评分");
        }
        slot.commented = true;
        slot.score = score;
        slot.content = f.get("content") == null ? "" : f.get("content");
        slot.time = now();
        Comment c = new Comment();
        c.sjsId = slot.project.sjsId;
        c.nick = u.nick;
        c.logo = u.logo;
        c.content = slot.content;
        c.score = score;
        c.time = slot.time;
        c.serviceStage = slot.stage.stage;
        c.zarea = slot.project.zarea;
        s.comments.get(c.sjsId).add(0, c);
        return new Result(obj(), 0);
    }

    // ---- orders ----

    private Result orderConfirm(BackendServer.Form f) {
        User u = user(f);
        if (u.identity == 1) {
            throw new Failure(ERR_STATE, "您是设计师,无法下单哦");
        }
        Service sv = s.services.get(toInt(f.get("sid"), 0));
        Designer d = sv == null ? null : s.designers.get(sv.sjsId);
        if (d == null || d.isPass != 1) {
            throw new Failure(ERR_NOT_FOUND, "该服务暂不可用");
        }
        int area = toInt(f.get("area"), 0);
        if (area < 1) {
            throw new Failure(ERR_PARAM, "请您输入装修面积");
        }
        Project p = new Project();
        p.projectId = s.nextProjectId++;
        p.uid = u.uid;
        p.sid = sv.sid;
        p.sjsId = d.sjsId;
        p.province = f.get("province") == null ? "" : f.get("province");
        p.city = f.get("city") == null ? "" : f.get("city");
        p.cityId = f.get("cityId");
        p.message = f.get("message") == null ? "" : f.get("message");
        p.zarea = area;
        p.orderPrice = (double) Math.max(area, sv.minArea) * sv.price;
        p.createTime = now();
        p.orderID = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"))) * 1000
                + p.projectId % 1000;
        p.step = 1;
        double rest = p.orderPrice;
        for (int i = 0; i < 4; i++) {
            Stage st = new Stage();
            st.stage = i + 1;
            st.psid = p.projectId * 10 + st.stage;
            st.price = i == 3 ? round(rest) : round(p.orderPrice * s.stageInfo(st.stage).share);
            rest -= st.price;
            p.stages[i] = st;
        }
        p.stages[0].status = 1;
        s.projects.put(p.projectId, p);
        announcePayment(p, p.stages[0]);
        Stage first = p.stages[0];
        Map<String, Object> m = obj("projectId", String.valueOf(p.projectId), "orderNumber", orderNumber(first),
                "orderName", orderName(p, first), "orderPrice", money(first.price), "orderStage", first.stage,
                "notifyUrl", notifyUrl(), "aliPayEncode", aliPayEncode(p, first), "wx_res", wxRes(p, first));
        return new Result(m, 0);
    }

    private Result orderIndex(BackendServer.Form f) {
        User u = user(f);
        advanceAll(u);
        List<Project> active = new ArrayList<>();
        boolean any = false;
        for (Project p : projectsOf(u)) {
            any = true;
            int st = current(p).status;
            if (st == 1 || st == 2 || st == 3 || st == 4 || st == 7 || st == 9 || st == 11) {
                active.add(p);
            }
        }
        Result orders = page(active, f, p -> {
            Stage st = current(p);
            Designer d = s.designers.get(p.sjsId);
            return obj("projectId", p.projectId, "psid", st.psid, "sjsId", d.sjsId, "logo", s.logo(d),
                    "nick", d.nick, "serviceType", s.services.get(p.sid).type, "zarea", p.zarea,
                    "orderStage", st.stage, "status", st.status, "countDown", String.valueOf(st.countDown),
                    "image", st.status == 4 ? papers(st) : new ArrayList<>(), "price", money(st.price),
                    "orderName", orderName(p, st), "aliPayEncode", st.status == 1 ? aliPayEncode(p, st) : "",
                    "wx_res", st.status == 1 ? wxRes(p, st) : null);
        });
        List<Object> paper = new ArrayList<>();
        for (Project p : projectsOf(u)) {
            for (Stage st : p.stages) {
                if (shown(st)) {
                    paper.addAll(papers(st));
                }
            }
        }
        return new Result(obj("isOrder", any ? 1 : 0, "paper", paper, "order", orders.data), orders.allRow);
    }

    private Result orderList(BackendServer.Form f) {
        User u = user(f);
        advanceAll(u);
        return page(projectsOf(u), f, p -> {
            Designer d = s.designers.get(p.sjsId);
            double paid = 0;
            for (Stage st : p.stages) {
                paid += st.paid && st.status != 8 ? st.price : 0;
            }
            return obj("projectId", p.projectId, "sjsId", d.sjsId, "logo", s.logo(d), "nick", d.nick,
                    "serviceType", s.services.get(p.sid).type, "zarea", p.zarea, "status", projectStatus(p),
                    "createTime", p.createTime, "price", money(p.orderPrice), "payMoney", money(paid));
        });
    }

    private Result orderDetail(BackendServer.Form f) {
        User u = user(f);
        Project p = s.projects.get(toInt(f.get("projectId"), 0));
        if (p == null || p.uid != u.uid) {
            throw new Failure(ERR_NOT_FOUND, "订单不存在");
        }
        advance(p);
        Service sv = s.services.get(p.sid);
        Designer d = s.designers.get(p.sjsId);
        List<Object> order = new ArrayList<>();
        for (Stage st : p.stages) {
            order.add(obj("psid", st.psid, "orderStage", st.stage, "status", st.status, "price", money(st.price),
                    "countDown", st.countDown, "refundTime", st.refundTime, "refundAmt", money(st.refundAmt),
                    "commentId", st.commentId, "image", shown(st) ? papers(st) : new ArrayList<>(),
                    "orderName", orderName(p, st), "aliPayEncode", st.status == 1 ? aliPayEncode(p, st) : "",
                    "wx_res", st.status == 1 ? wxRes(p, st) : null));
        }
        Map<String, Object> m = obj(
                "service", obj("sid", sv.sid, "sjsId", d.sjsId, "nick", d.nick, "serviceType", sv.type,
                        "servicePrice", sv.price),
                "trade", obj("orderID", p.orderID, "createTime", p.createTime, "address", p.province + p.city,
                        "cityId", p.cityId, "zarea", p.zarea, "orderPrice", money(p.orderPrice), "step", p.step),
                "order", order);
        return new Result(m, 0);
    }

    private Result orderCancel(BackendServer.Form f) {
        User u = user(f);
        Project p = projectOfStage(u, f.get("psid"));
        Stage st = stage(p, f.get("psid"));
        if (st.stage != 1 || st.status != 1) {
            throw new Failure(ERR_STATE, "当前订单不能取消");
        }
        st.reason = f.get("reason");
        for (Stage each : p.stages) {
            each.status = 6;
        }
        return new Result(obj(), 0);
    }

    private Result satisfaction(BackendServer.Form f) {
        User u = user(f);
        Project p = projectOfStage(u, f.get("psid"));
        Stage st = stage(p, f.get("psid"));
        if (st.status != 4) {
            throw new Failure(ERR_STATE, "当前阶段不能确认");
        }
        if ("1".equals(f.get("type"))) {
            st.status = 3;
            st.reason = f.get("reason");
            st.pending = false;
            return new Result(obj(), 0);
        }
        return new Result(obj("cid", satisfy(p, st)), 0);
    }

    private Result myPaper(BackendServer.Form f) {
        User u = user(f);
        advanceAll(u);
        List<List<Object>> groups = new ArrayList<>();
        boolean any = false;
        for (int i = 0; i < 4; i++) {
            groups.add(new ArrayList<>());
        }
        for (Project p : projectsOf(u)) {
            for (Stage st : p.stages) {
                if (shown(st)) {
                    for (Paper paper : st.images) {
                        groups.get(st.stage - 1).add(obj("url", paper.url, "nick", paper.nick));
                        any = true;
                    }
                }
            }
        }
        Map<String, Object> m = any
                ? obj("plan", groups.get(0), "concept", groups.get(1), "effect", groups.get(2),
                "construct", groups.get(3))
                : obj("plan", null, "concept", null, "effect", null, "construct", null);
        return new Result(m, 0);
    }

    private Result faqList() {
        List<Object> list = new ArrayList<>();
        for (Store.FaqItem item : s.data.faq.list) {
            list.add(obj("id", item.id, "title", item.title));
        }
        return new Result(obj("contact", s.data.faq.contact, "list", list), list.size());
    }

    // ---- update and patch ----

    private Result updateCheck(BackendServer.Form f) {
        int current = toInt(f.get("apkTargetVersionId"), toInt(f.get("appversion"), 0));
        Store.AppVersion app = s.data.app;
        Map<String, Object> m = obj("apkVersionCode", app.versionCode, "apkVersionName", app.versionName);
        if (current < app.versionCode) {
            m.put("apkDownloadUrl", s.baseUrl + "/download/app.apk");
            m.put("apkMD5", assets.apkMd5());
            m.put("apkUpdateType", app.updateType);
            m.put("apkUpdateInfo", app.updateInfo);
        }
        return new Result(m, 0);
    }

    private Result patchQuery(BackendServer.Form f) {
        List<Object> list = new ArrayList<>();
        for (Store.Patch patch : s.data.patches) {
            if (patch.appversioncode.equals(f.get("appversioncode"))) {
                list.add(obj("downloadUrl", s.baseUrl + "/download/" + patch.name + ".apatch"));
            }
        }
        return new Result(list, list.size());
    }

    // ---- order state ----

    /** The pay provider's notification: the stage with that order number is paid. */
    String notifyPaid(String orderNumber) {
        synchronized (s) {
            for (Project p : s.projects.values()) {
                for (Stage st : p.stages) {
                    if (orderNumber(st).equals(orderNumber) && st.status == 1) {
                        st.paid = true;
                        st.status = 2;
                        st.pending = false;
                        System.out.println("[backend] paid " + orderNumber + " (project " + p.projectId
                                + ", stage " + st.stage + ")");
                        return "success";
                    }
                }
            }
            return "fail";
        }
    }

    /** The refund page's submit: a paid stage waiting for or showing pictures goes to 7. */
    int requestRefund(String uid, String token, String psid, String reason) {
        return sideExit(uid, token, psid, reason, 7);
    }

    /** The appeal page's submit: a paid stage waiting for or showing pictures goes to 9. */
    int complain(String uid, String token, String psid, String reason) {
        return sideExit(uid, token, psid, reason, 9);
    }

    private int sideExit(String uid, String token, String psid, String reason, int status) {
        synchronized (s) {
            User u = user(uid, token);
            Project p = projectOfStage(u, psid);
            Stage st = stage(p, psid);
            if (!st.paid || st.status < 2 || st.status > 4) {
                throw new Failure(ERR_STATE, "当前阶段不能提交");
            }
            st.status = status;
            st.reason = reason;
            st.pending = false;
            return p.projectId;
        }
    }

    /** A stage's refund amount and project, for the refund page; null if it is not the user's. */
    Map<String, Object> stageForPage(String uid, String token, String psid) {
        synchronized (s) {
            User u = user(uid, token);
            Project p = projectOfStage(u, psid);
            Stage st = stage(p, psid);
            return obj("projectId", p.projectId, "stage", st.stage, "stageName", s.stageInfo(st.stage).name,
                    "price", money(st.price), "status", st.status, "nick", s.designers.get(p.sjsId).nick);
        }
    }

    private void advanceAll(User u) {
        for (Project p : projectsOf(u)) {
            advance(p);
        }
    }

    /** One read's step for each waiting stage (see the class comment). */
    private void advance(Project p) {
        long now = now();
        for (Stage st : p.stages) {
            switch (st.status) {
                case 2:
                case 3:
                    if (st.pending) {
                        st.status = 4;
                        st.countDown = now + 7 * DAY;
                        st.pending = false;
                    } else {
                        upload(p, st);
                        st.pending = true;
                    }
                    break;
                case 4:
                    if (st.countDown <= now) {
                        satisfy(p, st);
                    }
                    break;
                case 7:
                case 9:
                    if (st.pending) {
                        st.status = st.status == 7 ? 8 : 10;
                        st.refundAmt = st.price;
                        st.refundTime = now;
                        st.pending = false;
                        for (Stage rest : p.stages) {
                            if (rest.status == 0 || rest.status == 1) {
                                rest.status = 6;
                            }
                        }
                    } else {
                        st.pending = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** The designer's upload of a stage: fresh placeholder pictures for each upload. */
    private void upload(Project p, Stage st) {
        st.uploads++;
        st.images.clear();
        String nick = s.designers.get(p.sjsId).nick;
        for (int k = 1; k <= s.stageInfo(st.stage).images; k++) {
            String name = "j" + p.projectId + "s" + st.stage + "v" + st.uploads + "n" + k;
            s.imageSizes.put(name, new int[]{800, 600});
            st.images.add(new Paper(s.image(name, 400, 300), nick, st.stage));
        }
    }

    /** Accepts a stage: status 5, a comment slot, the next stage to pay. Returns the slot's cid. */
    private int satisfy(Project p, Stage st) {
        st.status = 5;
        Slot slot = new Slot();
        slot.cid = s.nextCid++;
        slot.uid = p.uid;
        slot.project = p;
        slot.stage = st;
        s.slots.put(slot.cid, slot);
        st.commentId = slot.cid;
        if (st.stage < 4) {
            Stage next = p.stages[st.stage];
            next.status = 1;
            p.step = st.stage + 1;
            announcePayment(p, next);
        } else {
            p.step = 5;
        }
        return slot.cid;
    }

    private void announcePayment(Project p, Stage st) {
        System.out.println("[backend] project " + p.projectId + " stage " + st.stage + " to pay: "
                + notifyUrl() + "?out_trade_no=" + orderNumber(st));
    }

    /** Pictures a stage shows: once uploaded and offered (4) or accepted (5) or later. */
    private static boolean shown(Stage st) {
        return !st.images.isEmpty() && (st.status == 4 || st.commentId != 0);
    }

    private Stage current(Project p) {
        return p.stages[Math.min(p.step, 4) - 1];
    }

    /** 0 in progress, 1 completed, 2 closed. */
    private static int projectStatus(Project p) {
        boolean done = true;
        for (Stage st : p.stages) {
            if (st.status == 6 || st.status == 8 || st.status == 10 || st.status == 12) {
                return 2;
            }
            done &= st.status == 5;
        }
        return done ? 1 : 0;
    }

    private List<Project> projectsOf(User u) {
        List<Project> list = new ArrayList<>();
        for (Project p : s.projects.values()) {
            if (p.uid == u.uid) {
                list.add(0, p);
            }
        }
        return list;
    }

    private Project projectOfStage(User u, String psid) {
        int id = toInt(psid, 0);
        Project p = s.projects.get(id / 10);
        if (p == null || p.uid != u.uid || id % 10 < 1 || id % 10 > 4) {
            throw new Failure(ERR_NOT_FOUND, "订单不存在");
        }
        return p;
    }

    private static Stage stage(Project p, String psid) {
        return p.stages[toInt(psid, 0) % 10 - 1];
    }

    private List<Object> papers(Stage st) {
        List<Object> list = new ArrayList<>();
        for (Paper paper : st.images) {
            list.add(obj("url", paper.url, "nick", paper.nick, "stage", paper.stage));
        }
        return list;
    }

    private String orderName(Project p, Stage st) {
        return s.designers.get(p.sjsId).nick + "-" + s.services.get(p.sid).type + "-" + s.stageInfo(st.stage).name;
    }

    private static String orderNumber(Stage st) {
        return "SJB" + st.psid;
    }

    private String notifyUrl() {
        return s.baseUrl + "/notify/pay";
    }

    /** An Alipay order string for the stage; signed with the data file's key (a stand-in signature). */
    private String aliPayEncode(Project p, Stage st) {
        String order = "partner=\"" + s.data.pay.alipayPartner + "\"&seller_id=\"" + s.data.pay.alipayPartner
                + "\"&out_trade_no=\"" + orderNumber(st) + "\"&subject=\"" + orderName(p, st)
                + "\"&body=\"" + orderName(p, st) + "\"&total_fee=\"" + String.format(Locale.ROOT, "%.2f", st.price)
                + "\"&notify_url=\"" + notifyUrl() + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return order + "&sign=\"" + md5(order + s.data.pay.signKey) + "\"&sign_type=\"MD5\"";
    }

    /** WeChat pay's sign info for the stage, signed the WeChat way with the data file's key. */
    private Map<String, Object> wxRes(Project p, Stage st) {
        String nonce = md5(orderNumber(st) + random.nextLong());
        String time = String.valueOf(now());
        String prepay = "wx" + p.orderID + st.psid;
        String sign = md5("appid=" + s.data.pay.wxAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + s.data.pay.partnerId + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + s.data.pay.signKey)
                .toUpperCase(Locale.ROOT);
        return obj("signinfo", obj("appid", s.data.pay.wxAppId, "partnerId", s.data.pay.partnerId,
                "prepayId", prepay, "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", time,
                "sign", sign));
    }

    // ---- helpers ----

    private interface Item<T> {
        Object of(T t);
    }

    /** One page of a list by page/pageSize (1-based, 10 by default); allRow is the whole count. */
    private static <T> Result page(List<T> all, BackendServer.Form f, Item<T> item) {
        int page = Math.max(1, toInt(f.get("page"), 1));
        int size = toInt(f.get("pageSize"), 10);
        size = size < 1 ? 10 : Math.min(size, 100);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(item.of(all.get(i)));
        }
        return new Result(list, all.size());
    }

    /** Works in the data file's order. */
    private List<Work> allWorks() {
        return new ArrayList<>(s.works.values());
    }

    private Work work(String id) {
        Work w = s.works.get(toInt(id, 0));
        if (w == null) {
            throw new Failure(ERR_NOT_FOUND, "作品不存在");
        }
        return w;
    }

    private Designer designer(String id) {
        Designer d = s.designers.get(toInt(id, 0));
        if (d == null) {
            throw new Failure(ERR_NOT_FOUND, "设计师不存在");
        }
        return d;
    }

    private int price(Work w) {
        Service sv = s.service(s.designers.get(w.sjsId), w.serviceType);
        return sv == null ? 0 : sv.price;
    }

    /** The designer's average comment score, one decimal. */
    private Object score(Designer d) {
        List<Comment> list = s.comments.get(d.sjsId);
        if (list.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Comment c : list) {
            sum += c.score;
        }
        return Math.round(sum / list.size() * 10) / 10.0;
    }

    private static void contact(Map<String, Object> m, Designer d) {
        m.put("telephone", d.telephone);
        m.put("extend", d.extend);
        m.put("phoneTime", d.phoneTime);
        m.put("qq", d.qq);
        m.put("qqTime", d.qqTime);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Money to the cent, written without ".0" when whole. */
    static Object money(double value) {
        double r = round(value);
        return r == Math.rint(r) ? (Object) (long) r : (Object) r;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static int toInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        return Assets.hex(Assets.digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    String toJson(Object value) {
        return gson.toJson(value);
    }
}
