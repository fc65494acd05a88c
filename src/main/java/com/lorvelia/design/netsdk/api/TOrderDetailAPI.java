package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TOrderDetail;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此类 为订单详情的接口
 */

public class TOrderDetailAPI extends TBaseAPI {


    /**
     * Parameter order differs from most calls here: the token comes before uid. projectId is sent
     * under the key "projectId".
     */
    public static void getOrderDetail(String to8to_token, String uid, String projectId, TResponseListener listener) {


        Map<String, String> map = TOrderDetailAPI.createParam("order", "detail");

        map.put("to8to_token", to8to_token);
        map.put("uid", uid);
        map.put("projectId", projectId);



        // The response body is parsed as TOrderDetail inside TBaseResult.
        Type type = new TypeToken<TBaseResult<TOrderDetail>>() {
        }.getType();

        TOrderDetailAPI.addRequest(TOrderDetailAPI.createPostRequest(map, type, listener));


    }


}
