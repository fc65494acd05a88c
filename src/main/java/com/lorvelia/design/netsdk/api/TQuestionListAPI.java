/*
 * Queues a POST request for the FAQ list with nothing beyond what createParam returns for faq and
 * list, reading the reply as TQuestionListData.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TQuestionListData;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 此类 为常见问题列表的接口
 */

public class TQuestionListAPI extends TBaseAPI {


    public static void getQuestionListData(TResponseListener listener) {


        Map<String, String> map = TQuestionListAPI.createParam("faq", "list");


        // TypeToken keeps the generic TBaseResult<TQuestionListData> type at runtime for parsing.
        Type type = new TypeToken<TBaseResult<TQuestionListData>>() {}.getType();


        TQuestionListAPI.addRequest(TQuestionListAPI.createPostRequest(map, type, listener));


    }


}
