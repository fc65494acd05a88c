package com.lorvelia.social.sinaopenapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo status (post) as the Open API returns it.
 */
public class Status {
    /** Creation time, e.g. "Tue May 31 17:46:55 +0800 2011". */
    public String createdAt;
    public String id;
    public String idstr;
    public String text;

    /**
     * Parses a status body; null when it is empty or not a JSON object.
     */
    public static Status parse(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a status from its JSON object; null for a null object.
     */
    public static Status parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        Status status = new Status();
        status.createdAt = object.optString("created_at", "");
        status.id = object.optString("id", "");
        status.idstr = object.optString("idstr", "");
        status.text = object.optString("text", "");
        return status;
    }
}
