/*
 * Queues a paged POST request for the order home list; uid, page and pageSize arrive as ints and
 * are turned into strings because the parameter map holds only strings.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此类 为分页获取订单首页数据的接口
 */

public class TOrderHomeAPI extends TBaseAPI {


    public static void getOrderHome(int uid, String to8to_token, int page, int pageSize, TResponseListener listener) {


        Map<String, String> map = TOrderHomeAPI.createParam("order", "index");

        map.put("uid", "" + uid);
        map.put("to8to_token", to8to_token);
        // Page values are sent as given; nothing here checks that page or pageSize is positive.
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);



        Type type = new TypeToken<TBaseResult<TOrderHomeData>>() {
        }.getType();

        TOrderHomeAPI.addRequest(TOrderHomeAPI.createPostRequest(map, type, listener));


    }


}
