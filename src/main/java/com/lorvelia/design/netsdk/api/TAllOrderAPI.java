/*
 * Requests one page of the user's orders through order/list and types the reply as TBaseResult
 * holding a list of TAllOrder.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TAllOrder;

import java.util.List;
import java.util.Map;

public class TAllOrderAPI extends TBaseAPI {

	/**
	 * 获取全部单数据
	 * 
	 * @param token
	 * @param uid
	 * @param page
	 * @param rows
	 * @param l
	 */
	public static void getAllOrder(String token, String uid, String page, String rows, TResponseListener l) {
		Map<String, String> params = createParam("order", "list");
		params.put("to8to_token", token);
		params.put("uid", uid);
		params.put("page", page);
		// The rows argument goes out under the key pageSize, and page and rows are sent exactly as
		// the caller formatted them.
		params.put("pageSize", rows);
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<List<TAllOrder>>>() {
		}.getType(), l));
	}
}
