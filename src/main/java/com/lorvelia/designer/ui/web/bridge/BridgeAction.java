/*
 * Contract for handling one bridge message type: it gets the context and the message's "data"
 * object, and may throw JSONException, which JsInterface catches.
 */
package com.lorvelia.designer.ui.web.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public interface BridgeAction {

    void handle(Context context, JSONObject data) throws JSONException;

}
