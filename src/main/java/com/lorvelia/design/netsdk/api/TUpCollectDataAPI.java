/*
 * Queues a POST request that sends a user's collection status for a work through the opus module's
 * collection action; the data part of the reply is typed as Object.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此处为 作品详情页  “收藏”网络接口，用户上传是否收藏
 */

public class TUpCollectDataAPI extends TBaseAPI {

    public static void upCollectData(String uid, String to8to_token, String pid, String status, TResponseListener listener) {


        Map<String, String> map = TUpCollectDataAPI.createParam("opus", "collection");
        map.put("uid", uid);
        map.put("to8to_token", to8to_token);
        map.put("pid", pid);
        // The status argument is sent under the key cancel, not status, so callers pass the value
        // that field expects.
        map.put("cancel", status);


        Type type = new TypeToken<TBaseResult<Object>>() {
        }.getType();


        TUpCollectDataAPI.addRequest(TUpCollectDataAPI.createPostRequest(map, type, listener));


    }


}
