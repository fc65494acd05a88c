package com.lorvelia.backend;

import java.util.Map;

/**
 * The simple HTML pages of the app's web screens, at /app_service/index.php?module=..&action=..
 * (the app names other hosts for them; a person who points those hosts at this server sees these):
 * service detail (its button calls the page bridge sjb.invoke with type 300 to order), the service
 * guarantee and FAQ answers, the refund and appeal forms of an order stage (their submit moves the
 * stage to 7 or 9 and calls sjb.invoke with type 400), and the share pages of a work or designer.
 */
final class Pages {

    private final Store s;
    private final Api api;

    Pages(Store store, Api api) {
        this.s = store;
        this.api = api;
    }

    /** The page for module + action; never throws. */
    String page(BackendServer.Form f) {
        try {
            String call = f.get("module") + "/" + f.get("action");
            switch (call) {
                case "service/detail": return serviceDetail(Api.toInt(f.get("sid"), 0));
                case "faq/guarantee": return guarantee(Api.toInt(f.get("qid"), 0));
                case "faq/detail": return faqDetail(Api.toInt(f.get("qid"), 0));
                case "order/refund": return stageForm(f, "refundSubmit", "申请退款");
                case "order/complain": return stageForm(f, "complainSubmit", "申诉");
                case "order/refundSubmit":
                case "order/complainSubmit": return submit(f);
                case "opus/share": return workShare(Api.toInt(f.get("id"), 0));
                case "user/share": return designerShare(Api.toInt(f.get("sjsId"), 0));
                default: return html("页面不存在", "<p class=\"muted\">页面不存在</p>");
            }
        } catch (Api.Failure e) {
            return html("提示", "<p>" + esc(e.getMessage()) + "</p>");
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            return html("提示", "<p>服务器错误</p>");
        }
    }

    private String serviceDetail(int sid) {
        Store.Service sv = s.services.get(sid);
        Store.Designer d = sv == null ? null : s.designers.get(sv.sjsId);
        if (d == null) {
            return html("服务详情", "<p>服务不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(d.nick)).append(" · ").append(esc(sv.type)).append("设计服务</h1>");
        b.append("<p class=\"price\">¥").append(sv.price).append("/m²</p>");
        b.append("<p>最小服务面积 ").append(sv.minArea).append("m²</p>");
        b.append("<p class=\"muted\">").append(esc(d.province)).append(" ").append(esc(d.city)).append("</p>");
        b.append("<h2>服务阶段</h2><ol>");
        for (Store.StageInfo st : s.data.stages) {
            b.append("<li>").append(esc(st.name)).append(" (").append(Math.round(st.share * 100))
                    .append("%)</li>");
        }
        b.append("</ol>");
        if (!d.specialities.isEmpty()) {
            b.append("<p>擅长: ").append(esc(String.join("、", d.specialities))).append("</p>");
        }
        if (d.isPass == 1) {
            Map<String, Object> data = Api.obj("sid", sv.sid, "nick", d.nick, "service_price", sv.price,
                    "service_type", sv.type, "minArea", sv.minArea);
            b.append("<button class=\"btn\" onclick=\"invoke()\">立即预约</button>");
            b.append(bridge(Api.obj("type", 300, "data", data), false));
        } else {
            b.append("<p class=\"muted\">该设计师暂不提供服务</p>");
        }
        return html("服务详情", b.toString());
    }

    private String guarantee(int qid) {
        for (Store.Guarantee g : s.data.guarantee) {
            if (g.qid == qid) {
                return html(g.title, "<h1>" + esc(g.title) + "</h1><p>" + esc(g.text) + "</p>");
            }
        }
        return html("服务保障", "<p>内容不存在</p>");
    }

    private String faqDetail(int qid) {
        for (Store.FaqItem item : s.data.faq.list) {
            if (item.id == qid) {
                return html(item.title, "<h1>" + esc(item.title) + "</h1><p>" + esc(item.answer) + "</p>");
            }
        }
        return html("常见问题", "<p>问题不存在</p>");
    }

    /** The refund or appeal form of a stage; the amount comes from the server's state. */
    private String stageForm(BackendServer.Form f, String submitAction, String title) {
        Map<String, Object> st = api.stageForPage(f.get("uid"), f.get("to8to_token"), f.get("psid"));
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(title).append("</h1>");
        b.append("<p>").append(esc(String.valueOf(st.get("nick")))).append(" · 第").append(st.get("stage"))
                .append("阶段-").append(esc(String.valueOf(st.get("stageName")))).append("</p>");
        b.append("<p>阶段费用 <span class=\"price\">¥").append(st.get("price")).append("</span></p>");
        b.append("<form method=\"get\" action=\"/app_service/index.php\">");
        hidden(b, "module", "order");
        hidden(b, "action", submitAction);
        hidden(b, "uid", f.get("uid"));
        hidden(b, "to8to_token", f.get("to8to_token"));
        hidden(b, "psid", f.get("psid"));
        b.append("<p>原因</p><select name=\"reason\" style=\"width:100%;padding:8px\">");
        for (String r : new String[]{"设计效果不满意", "设计师沟通不畅", "设计师未按时交付", "其他原因"}) {
            b.append("<option>").append(r).append("</option>");
        }
        b.append("</select><p>说明</p><textarea name=\"remark\" rows=\"4\" style=\"width:100%\"></textarea>");
        b.append("<button class=\"btn\" type=\"submit\">提交</button></form>");
        return html(title, b.toString());
    }

    private String submit(BackendServer.Form f) {
        boolean refund = "refundSubmit".equals(f.get("action"));
        String reason = f.get("reason") + (f.get("remark") == null ? "" : " " + f.get("remark"));
        int projectId = refund
                ? api.requestRefund(f.get("uid"), f.get("to8to_token"), f.get("psid"), reason)
                : api.complain(f.get("uid"), f.get("to8to_token"), f.get("psid"), reason);
        String text = refund ? "退款申请已提交,设计本将于7个工作日内完成处理" : "申诉已提交,设计本将于7个工作日内完成处理";
        return html("提交成功", "<h1>提交成功</h1><p>" + text + "</p>"
                + bridge(Api.obj("type", 400, "data", Api.obj("projectId", projectId)), true));
    }

    private String workShare(int pid) {
        Store.Work w = s.works.get(pid);
        if (w == null) {
            return html("作品", "<p>作品不存在</p>");
        }
        Store.Designer d = s.designers.get(w.sjsId);
        return html(w.name, "<img style=\"width:100%\" src=\"" + esc(s.cover(w)) + "\"><h1>" + esc(w.name)
                + "</h1><p>" + esc(d.nick) + " · " + esc(w.type) + " · " + w.zarea + "m²</p><p>"
                + esc(w.content) + "</p>");
    }

    private String designerShare(int sjsId) {
        Store.Designer d = s.designers.get(sjsId);
        if (d == null) {
            return html("设计师", "<p>设计师不存在</p>");
        }
        return html(d.nick, "<img style=\"width:96px;border-radius:48px\" src=\"" + esc(s.logo(d)) + "\"><h1>"
                + esc(d.nick) + "</h1><p>" + esc(d.province) + " " + esc(d.city) + "</p><p>"
                + esc(String.join("、", d.specialities)) + "</p>");
    }

    /** A script that hands the JSON to the app's page bridge, on a click or at once. */
    private String bridge(Map<String, Object> message, boolean now) {
        String json = api.toJson(api.toJson(message)).replace("</", "<\\/");
        return "<script>function invoke(){if(window.sjb&&window.sjb.invoke){window.sjb.invoke(" + json
                + ");}else{alert('请在设计本App中打开');}}" + (now ? "invoke();" : "") + "</script>";
    }

    private static void hidden(StringBuilder b, String name, String value) {
        b.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                .append(esc(value == null ? "" : value)).append("\">");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title><style>body{font-family:sans-serif;margin:0;padding:16px;color:#333;background:#fff}"
                + "h1{font-size:20px}h2{font-size:16px}.price{color:#e4393c;font-size:20px}"
                + ".muted{color:#888;font-size:13px}.btn{display:block;width:100%;padding:12px;margin-top:20px;"
                + "background:#ff6c00;color:#fff;border:0;border-radius:4px;font-size:16px}</style></head><body>"
                + body + "</body></html>";
    }

    static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}
