/*
 * Publishes a user's rating and text for one item through comment/publish, sending uid, token,
 * cid, score and content as strings.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;

import java.util.Map;

public class TDoEvaluateAPI extends TBaseAPI {

	/**
	 * 上传评价
	 */
	public static void upEvaluate(String uid, String to8toToken, String cid, String score, String content, TResponseListener l) {
		Map<String, String> params = createParam("comment", "publish");
		params.put("uid", uid);
		params.put("to8to_token", to8toToken);
		params.put("cid", cid);
		params.put("score", score);
		params.put("content", content);
		// The reply data is typed as Object, so only success or failure carries meaning for the
		// listener.
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<Object>>() {
		}.getType(), l));
	}

}
