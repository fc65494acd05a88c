/*
 * Fetches the list of accounts the user follows through user/attentionList, using uid and token.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TFocusData;

import java.util.List;
import java.util.Map;

public class TFocusAPI extends TBaseAPI {

	/**
	 * 获取关注数据
	 */
	public static void getFocusData(String uid, String token, TResponseListener l) {
		Map<String, String> params = createParam("user", "attentionList");
		params.put("uid", uid);
		params.put("to8to_token", token);
		// The reply is typed as TBaseResult of a List of TFocusData.
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<List<TFocusData>>>() {
		}.getType(), l));
	}

}
