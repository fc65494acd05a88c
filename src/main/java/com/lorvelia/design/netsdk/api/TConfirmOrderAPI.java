/*
 * Confirms an order by posting one order/confirm request that carries the user, token, sid and the
 * chosen province, city, area and message.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TConfirmOrderData;

import java.util.Map;

public class TConfirmOrderAPI extends TBaseAPI {

	public static void upOrderData(int uid, String token, int sid, String province, int provinceId, String message,
			String cityId, String city, int area, TResponseListener l) {
		Map<String, String> params = createParam("order", "confirm");
		// The int arguments uid, sid, provinceId and area are converted with String.valueOf, while
		// cityId, province, city and message arrive as strings and are sent as given.
		params.put("uid", String.valueOf(uid));
		params.put("to8to_token", token);
		params.put("sid", String.valueOf(sid));
		params.put("province", province);
		params.put("provinceId", String.valueOf(provinceId));
		params.put("message", message);
		params.put("cityId", cityId);
		params.put("city", city);
		params.put("area", String.valueOf(area));
		// The reply is typed as TBaseResult of TConfirmOrderData.
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<TConfirmOrderData>>() {
		}.getType(), l));
	}

}
