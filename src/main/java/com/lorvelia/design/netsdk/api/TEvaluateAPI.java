/*
 * Fetches the user's evaluations through comment/commentList, using uid and token.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TEvaluate;

import java.util.Map;

public class TEvaluateAPI extends TBaseAPI {

	/**
	 * 获取评价数据
	 */
	public static void getEvaluate(String uid, String to8toToken, TResponseListener l) {
		Map<String, String> params = createParam("comment", "commentList");
		params.put("uid", uid);
		params.put("to8to_token", to8toToken);
		// The reply is typed as TBaseResult of one TEvaluate, not a list.
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<TEvaluate>>() {
		}.getType(), l));
	}

}
