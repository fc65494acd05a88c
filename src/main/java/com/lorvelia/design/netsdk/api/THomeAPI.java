/*
 * Requests the list of works through opus/list and types the reply as TBaseResult holding a List
 * of Production. One overload sends paging values and the other sends none.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.Production;

import java.util.List;
import java.util.Map;

public class THomeAPI extends TBaseAPI {

	/**
	 * 请求作品列表
	 * 
	 * @param page
	 * @param rows
	 * @param l
	 */
	public static void getHomeData(int page, int rows, TResponseListener l) {
		Map<String, String> params = createParam("opus", "list");
		params.put("page", String.valueOf(page));
		// The rows argument goes out under the key pageSize, after both ints are turned into
		// strings.
		params.put("pageSize", String.valueOf(rows));
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<List<Production>>>() {
		}.getType(), l));
	}

	/**
	 * @param l
	 */
	public static void getHomeData(TResponseListener<List<Production>> l) {
		// No page or pageSize entries are added, so the request carries only what createParam
		// returns for opus/list.
		Map<String, String> params = createParam("opus", "list");
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<List<Production>>>() {
		}.getType(), l));
	}
}
