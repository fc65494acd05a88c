package com.lorvelia.social.sinaopenapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of Weibo statuses as the Open API returns it.
 */
public class StatusList {
    public ArrayList<Status> statusList = new ArrayList<Status>();
    /** Number of statuses in all, not only on this page. */
    public int totalNumber;
    public String previousCursor;
    public String nextCursor;

    /**
     * Parses a status list body; null when it is empty or not a JSON object.
     */
    public static StatusList parse(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StatusList list = new StatusList();
            list.totalNumber = object.optInt("total_number");
            list.previousCursor = object.optString("previous_cursor", "0");
            list.nextCursor = object.optString("next_cursor", "0");
            JSONArray statuses = object.optJSONArray("statuses");
            if (statuses != null) {
                for (int i = 0; i < statuses.length(); i++) {
                    Status status = Status.parse(statuses.optJSONObject(i));
                    if (status != null) {
                        list.statusList.add(status);
                    }
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
