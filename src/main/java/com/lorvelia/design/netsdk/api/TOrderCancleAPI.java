/*
 * Sends an order cancellation with its reason as a POST to the order module's cancel action; the
 * data part of the reply is typed as plain Object.
 */
package com.lorvelia.design.netsdk.api;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此类 为取消订单的接口
 */

public class TOrderCancleAPI extends TBaseAPI {


    public static void upOrderCancleReason(String uid, String to8to_token, String psid, String reason, TResponseListener listener) {

        // Logs uid, psid and reason at error level under the tag TAG before the request is built.
        Log.e("TAG", uid+"------"+psid+"------"+reason+"------");

        Map<String, String> map = TOrderCancleAPI.createParam("order", "cancel");
        map.put("uid", uid);
        map.put("to8to_token", to8to_token);
        map.put("psid", psid);
        map.put("reason", reason);


        Type type = new TypeToken<TBaseResult<Object>>() {
        }.getType();

        TOrderCancleAPI.addRequest(TOrderCancleAPI.createPostRequest(map, type, listener));


    }


}
