/*
 * Fetches the user's collection list through user/collectList, sending uid and token.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TCollection;

import java.util.List;
import java.util.Map;

public class TCollectAPI extends TBaseAPI {

	/**
	 * 获取收藏数据
	 */
	public static void getCollections(String uid, String token, TResponseListener l) {
		Map<String, String> params = createParam("user", "collectList");
		params.put("uid", uid);
		params.put("to8to_token", token);
		// The reply is typed as TBaseResult of a List of TCollection, so the listener gets a list
		// rather than one entity.
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<List<TCollection>>>() {
		}.getType(), l));
	}
}
