/*
 * Queues a POST request to the user module's Attention action with uid, token, the target sjsId
 * and a status; the data part of the reply is typed as Object.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此处为 “关注”网络接口，用户上传是否关注
 */

public class TUpFocusDataAPI extends TBaseAPI {

    public static void upFocusData(String uid, String to8to_token, String sjsId, String status, TResponseListener listener) {



        // The action name is capitalised and is sent exactly as written.
        Map<String, String> map = TUpFocusDataAPI.createParam("user", "Attention");
        map.put("uid", uid);
        map.put("to8to_token", to8to_token);
        map.put("sjsId", sjsId);
        // As in TUpCollectDataAPI, the status is sent under the key cancel.
        map.put("cancel", status);


        Type type = new TypeToken<TBaseResult<Object>>() {
        }.getType();


        TUpFocusDataAPI.addRequest(TUpFocusDataAPI.createPostRequest(map, type, listener));


    }


}
