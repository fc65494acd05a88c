/*
 * Queues POST requests for a work's detail page, both reading the reply as ProDetail. The two
 * overloads differ only in whether a uid is added to the map, and the second declares its listener
 * as TResponseListener<ProDetail>.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.ProDetail;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此处为 作品详情页面 接口
 */

public class TProDetailAPI extends TBaseAPI {


    public static void getProDetailData(int id, TResponseListener listener) {


        Map<String, String> map = createParam("opus", "detail");
        // id is an int turned into its decimal string, so 42 is sent as "42".
        map.put("id", String.valueOf(id));



        Type type = new TypeToken<TBaseResult<ProDetail>>() {
        }.getType();


        addRequest(createPostRequest(map, type, listener));

    }

    public static void getProDetailData(int id, int uid, TResponseListener<ProDetail> listener) {


        Map<String, String> map = TProDetailAPI.createParam("opus", "detail");
        map.put("id", String.valueOf(id));
        map.put("uid", String.valueOf(uid));


        Type type = new TypeToken<TBaseResult<ProDetail>>() {}.getType();


        TProDetailAPI.addRequest(TProDetailAPI.createPostRequest(map, type, listener));


    }


}
