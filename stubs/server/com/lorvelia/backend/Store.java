package com.lorvelia.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The replacement server's state for one run: the seed read from data.json (designers, works,
 * comments, FAQ, stages, newest app version) plus everything the run adds (accounts, SMS codes,
 * collects, follows, orders, comments, uploads). Image names from the seed become URLs on the
 * server itself. Every access holds the store's own monitor.
 */
final class Store {

    /** The data file, loaded from the class path beside this class. */
    static final String DATA_FILE = "/com/lorvelia/backend/data.json";

    final String baseUrl;
    final DataFile data;

    final Map<Integer, Designer> designers = new LinkedHashMap<>();
    final Map<Integer, Work> works = new LinkedHashMap<>();
    final Map<Integer, Service> services = new HashMap<>();
    /** Comments per designer, newest first. */
    final Map<Integer, List<Comment>> comments = new HashMap<>();
    /** Natural size of every seeded picture by name, for the placeholder PNGs. */
    final Map<String, int[]> imageSizes = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<Integer, Project> projects = new LinkedHashMap<>();
    /** Comment slots (cid) opened by a satisfied stage. */
    final Map<Integer, Slot> slots = new LinkedHashMap<>();
    /** Uploaded files by the name they are served under (/upload/NAME). */
    final Map<String, Upload> uploads = new HashMap<>();

    String lastSmsCode;
    int nextUid = 20001;
    int nextProjectId = 1001;
    int nextCid = 5001;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        this.data = load();
        for (Designer d : data.designers) {
            designers.put(d.sjsId, d);
            imageSizes.put(d.logo, new int[]{200, 200});
            for (Service s : d.services) {
                s.sjsId = d.sjsId;
                services.put(s.sid, s);
            }
            comments.put(d.sjsId, new ArrayList<Comment>());
        }
        for (Work w : data.works) {
            works.put(w.pid, w);
            imageSizes.put(w.cover.name, new int[]{w.cover.width, w.cover.height});
            for (Img i : w.images) {
                imageSizes.put(i.name, new int[]{i.width, i.height});
            }
        }
        for (Comment c : data.comments) {
            imageSizes.put(c.logo, new int[]{200, 200});
            c.logo = image(c.logo, 100, 100);
            comments.get(c.sjsId).add(c);
        }
        for (List<Comment> list : comments.values()) {
            list.sort((a, b) -> Long.compare(b.time, a.time));
        }
    }

    private static DataFile load() {
        try (InputStream in = Store.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IllegalStateException("data file not on the class path: " + DATA_FILE);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Gson().fromJson(reader, DataFile.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    /** URL of a placeholder picture, with the size suffix the app strips for the full picture. */
    String image(String name, int width, int height) {
        return baseUrl + "/img/" + name + "_" + width + "x" + height + ".png";
    }

    String logo(Designer d) {
        return image(d.logo, 200, 200);
    }

    String cover(Work w) {
        return image(w.cover.name, 400, 300);
    }

    /** The designer's service of the given type, or null. */
    Service service(Designer d, String type) {
        for (Service s : d.services) {
            if (s.type.equals(type)) {
                return s;
            }
        }
        return null;
    }

    StageInfo stageInfo(int stage) {
        for (StageInfo s : data.stages) {
            if (s.stage == stage) {
                return s;
            }
        }
        throw new IllegalStateException("no stage " + stage + " in the data file");
    }

    // ---- seed, as in data.json ----

    static final class DataFile {
        List<Designer> designers = new ArrayList<>();
        List<Work> works = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        Faq faq;
        List<Guarantee> guarantee = new ArrayList<>();
        List<StageInfo> stages = new ArrayList<>();
        AppVersion app;
        List<Patch> patches = new ArrayList<>();
        Pay pay;
    }

    static final class Designer {
        int sjsId;
        String nick;
        String logo;
        String province;
        String city;
        String telephone;
        String extend;
        String phoneTime;
        String qq;
        String qqTime;
        /** 1 offers its services, 2 offers none. */
        int isPass;
        List<Service> services = new ArrayList<>();
        List<String> specialities = new ArrayList<>();
    }

    static final class Service {
        int sid;
        String type;
        int price;
        int minArea;
        transient int sjsId;
    }

    static final class Work {
        int pid;
        int sjsId;
        String name;
        String type;
        String serviceType;
        int zarea;
        /** 0 under revision, 1 ok, 2 no longer valid. */
        int isPass;
        String content;
        Img cover;
        List<Img> images = new ArrayList<>();
    }

    static final class Img {
        String name;
        int width;
        int height;
        String content;
    }

    static final class Comment {
        int sjsId;
        String nick;
        String logo;
        String content;
        int score;
        long time;
        int serviceStage;
        int zarea;
    }

    static final class Faq {
        Map<String, String> contact;
        List<FaqItem> list = new ArrayList<>();
    }

    static final class FaqItem {
        int id;
        String title;
        String answer;
    }

    static final class Guarantee {
        int qid;
        String title;
        String text;
    }

    static final class StageInfo {
        int stage;
        String name;
        /** Share of the order price paid for this stage. */
        double share;
        /** Pictures the designer uploads for this stage. */
        int images;
    }

    static final class AppVersion {
        int versionCode;
        String versionName;
        String updateType;
        String updateInfo;
        int apkSize;
    }

    static final class Patch {
        String appversioncode;
        String name;
    }

    static final class Pay {
        String wxAppId;
        String partnerId;
        String alipayPartner;
        String signKey;
    }

    // ---- state added during the run ----

    static final class User {
        int uid;
        int identity;
        String nick;
        String logo;
        final Set<String> tokens = new LinkedHashSet<>();
        /** Collected work ids and followed designer ids, oldest first. */
        final LinkedHashSet<Integer> collects = new LinkedHashSet<>();
        final LinkedHashSet<Integer> follows = new LinkedHashSet<>();
        int avatarCount;
    }

    static final class SmsCode {
        String code;
        long validUntil;
        /** The account registered with this code, or null while none is. */
        Integer uid;
    }

    static final class Project {
        int projectId;
        int uid;
        int sid;
        int sjsId;
        String province;
        String city;
        String cityId;
        String message;
        int zarea;
        double orderPrice;
        long createTime;
        long orderID;
        /** The current stage 1-4; 5 once all four are satisfied. */
        int step;
        final Stage[] stages = new Stage[4];
    }

    static final class Stage {
        int psid;
        int stage;
        /** 0..12, as the order screens index their state texts. */
        int status;
        double price;
        boolean paid;
        /** Deadline (epoch seconds) to accept the pictures of status 4. */
        long countDown;
        long refundTime;
        double refundAmt;
        int commentId;
        String reason;
        /** Set when the server has taken the next step of a waiting status; applied on the next read. */
        boolean pending;
        int uploads;
        final List<Paper> images = new ArrayList<>();
    }

    static final class Paper {
        final String url;
        final String nick;
        final int stage;

        Paper(String url, String nick, int stage) {
            this.url = url;
            this.nick = nick;
            this.stage = stage;
        }
    }

    static final class Slot {
        int cid;
        int uid;
        Project project;
        Stage stage;
        boolean commented;
        int score;
        String content;
        long time;
    }

    static final class Upload {
        final byte[] bytes;
        final String contentType;

        Upload(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }
}
