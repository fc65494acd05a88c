/*
 * Queues search POST requests against the same search/list action for works and for authors. The
 * two methods build identical maps except for the type field, 0 for works and 1 for authors, and
 * read the reply as a list of TProSearchData or TAuthorSearchData to match.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TAuthorSearchData;
import com.lorvelia.design.netsdk.entity.TProSearchData;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 此处为 搜索页面 的网络接口
 */

public class TSearchAPI extends TBaseAPI {


    public static void getProSearchData(String key, String page, String pageSize, TResponseListener listener) {


        Map<String, String> map = TSearchAPI.createParam("search", "list");
        map.put("type", "0");
        map.put("key", key);
        // page and pageSize arrive as strings and go into the map unchanged, unlike TOrderHomeAPI,
        // which converts ints.
        map.put("page", page);
        map.put("pageSize", pageSize);


        Type type = new TypeToken<TBaseResult<List<TProSearchData>>>() {
        }.getType();

        TSearchAPI.addRequest(TSearchAPI.createPostRequest(map, type, listener));


    }


    public static void getAuthorSearchData(String key, String page, String pageSize, TResponseListener listener) {


        Map<String, String> map = TSearchAPI.createParam("search", "list");
        // Only this value differs from getProSearchData.
        map.put("type", "1");
        map.put("key", key);
        map.put("page", page);
        map.put("pageSize", pageSize);


        Type type = new TypeToken<TBaseResult<List<TAuthorSearchData>>>() {
        }.getType();

        TSearchAPI.addRequest(TSearchAPI.createPostRequest(map, type, listener));


    }


}
