package com.lorvelia.social.sinaopenapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo Open API error, e.g. {"error":"expired_token","error_code":21327,"request":"/2/statuses/upload.json"}.
 */
public class ErrorInfo {
    public String error = "";
    public String errorCode = "";
    public String request = "";

    /**
     * Parses an error body. Never null: text that is not such a body becomes the error itself.
     */
    public static ErrorInfo parse(String text) {
        ErrorInfo info = new ErrorInfo();
        if (text == null) {
            return info;
        }
        try {
            JSONObject object = new JSONObject(text);
            info.error = object.optString("error", "");
            info.errorCode = object.optString("error_code", "");
            info.request = object.optString("request", "");
        } catch (JSONException e) {
            info.error = text;
        }
        return info;
    }

    /**
     * For example "error: expired_token, error_code: 21327, request: /2/statuses/upload.json";
     * empty parts are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("error: ").append(error);
        if (errorCode.length() > 0) {
            sb.append(", error_code: ").append(errorCode);
        }
        if (request.length() > 0) {
            sb.append(", request: ").append(request);
        }
        return sb.toString();
    }
}
