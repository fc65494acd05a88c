/*
 * Sends one POST request for the user's design pictures, identified by uid and token. The
 * listener's result is typed as TBaseResult of a single TDesignPic, which the anonymous TypeToken
 * subclass keeps at runtime despite generic erasure.
 */
package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TDesignPic;

import java.util.Map;

public class TAllDesignPicAPI extends TBaseAPI {

	/**
	 * 获取设计图片数据
	 * 
	 * @param uid
	 * @param token
	 * @param l
	 */
	public static void getAllDesignPicData(String uid, String token, TResponseListener l) {
		Map<String, String> params = createParam("paper", "myPaper");
		params.put("uid", uid);
		params.put("to8to_token", token);
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<TDesignPic>>() {}.getType(), l));
	}

}
