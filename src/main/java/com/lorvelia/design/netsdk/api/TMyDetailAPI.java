/*
 * Queues a POST request for a user's account details, keyed by uid and session token, and has the
 * reply parsed as a TMyDetail inside TBaseResult before it reaches the listener.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TMyDetail;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此处为 “我的”详情 接口
 */

public class TMyDetailAPI extends TBaseAPI {

    public static void getMyDetail(String uid, String token, TResponseListener listener) {


        Map<String, String> map = TMyDetailAPI.createParam("user", "accountInfo");

        map.put("uid", uid);
        // The token goes under the key to8to_token, the same key the other user and order calls
        // use.
        map.put("to8to_token", token);


        Type type = new TypeToken<TBaseResult<TMyDetail>>() {
        }.getType();

        TMyDetailAPI.addRequest(TMyDetailAPI.createPostRequest(map, type, listener));


    }


}
