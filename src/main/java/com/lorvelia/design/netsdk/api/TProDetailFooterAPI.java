package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TRelatedPro;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 此处为 作品详情页面 页尾接口
 */

public class TProDetailFooterAPI extends TBaseAPI {

    /**
     * Loads the works related to the given one, as a list, the type the TypeToken below asks for.
     */
    public static void getProDetailFooterData(int id, TResponseListener<List<TRelatedPro>> listener) {


        Map<String, String> map = createParam("opus", "related");
        map.put("id", String.valueOf(id));


        Type type = new TypeToken<TBaseResult<List<TRelatedPro>>>() {
        }.getType();



        addRequest(createPostRequest(map, type, listener));


    }


}
