/*
 * Exposes a JsInterface to page JavaScript under the name "sjb". Pages call invoke with a JSON
 * string whose "type" selects a BridgeAction from the shared ActionRegistry and whose "data"
 * object is passed to that action. Malformed JSON, missing fields and handler JSONExceptions are
 * printed and otherwise ignored.
 */
package com.lorvelia.designer.ui.web.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private ActionRegistry actionRegistry = new ActionRegistry();

    public JsInterface jsInterface;

    public void attach(Context context, WebView webView) {
        // attach turns on JavaScript itself, so the interface works even when the caller has not
        // enabled it.
        webView.getSettings().setJavaScriptEnabled(true);
        jsInterface = new JsInterface(context, actionRegistry);
        webView.addJavascriptInterface(jsInterface, "sjb");
    }


    public class JsInterface {

        private ActionRegistry registry;
        private Handler handler;
        private Context context;

        public JsInterface(Context context, ActionRegistry registry) {
            handler = new Handler(Looper.getMainLooper());
            this.registry = registry;
            this.context = context;
        }

        @JavascriptInterface
        public void invokes() {

        }

        @JavascriptInterface
        public void invoke(String data) {
            // Example: {"type":400,"data":{}} routes to PayBackAction, and a type with no action
            // is dropped silently. WebView calls this on its own bridge thread, not the main
            // thread, so handle runs there too.
            try {
                JSONObject object = new JSONObject(data);
                int actionType = object.getInt("type");
                BridgeAction action = registry.getAction(actionType);
                if (action != null) {
                    action.handle(context, object.getJSONObject("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
