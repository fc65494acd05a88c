/*
 * Posts satisfaction feedback for an order. Both methods call the same order/satisfaction endpoint
 * with uid, token, psid and type, and differ only in the reason key and the reply type.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TSatisfyResult;

import java.util.Map;

public class TConfirmSatisfyAPI extends TBaseAPI {

	/**
	 * 上传满意度数据
	 * 
	 * @param uid
	 * @param token
	 * @param psid
	 * @param l
	 */
	public static void upSatisfyData(String uid, String token, String psid, String type, TResponseListener l) {
		Map<String, String> params = createParam("order", "satisfaction");
		params.put("uid", uid);
		params.put("to8to_token", token);
		params.put("psid", psid);
		params.put("type", type);
		// The reply is typed as TBaseResult of TSatisfyResult.
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<TSatisfyResult>>() {
		}.getType(), l));
	}

	/**
	 * 上传不满意原因数据
	 * 
	 * @param uid
	 * @param token
	 * @param psid
	 * @param l
	 */
	public static void upNotSatisfyData(String uid, String token, String psid, String type, String reason, TResponseListener l) {
		// Uses the same endpoint as upSatisfyData but also sends reason.
		Map<String, String> params = createParam("order", "satisfaction");
		params.put("uid", uid);
		params.put("to8to_token", token);
		params.put("psid", psid);
		params.put("type", type);
		params.put("reason", reason);
		// Here the reply data is typed only as Object, so the listener gets no specific entity.
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<Object>>() {
		}.getType(), l));
	}
}
