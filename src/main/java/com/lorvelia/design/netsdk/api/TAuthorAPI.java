package com.lorvelia.design.netsdk.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TAuthor;
import com.lorvelia.design.netsdk.entity.TAuthorComment;
import com.lorvelia.design.netsdk.entity.TAuthorPro;

import java.util.List;
import java.util.Map;

public class TAuthorAPI extends TBaseAPI {

	/**
	 * 获取作者数据
	 * 
	 * @param authorId
	 * @param l
	 */
	public static void getAuthorData(int authorId, TResponseListener l){
		// The authorId argument is sent under the key sjsId.
		Map<String, String> params = createParam("user", "userInfo");
		params.put("sjsId", String.valueOf(authorId));
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<TAuthor>>() {
		}.getType(), l));
	}
	/**
	 * This makes the same user/userInfo request but also sends the signed-in user's uid under the
	 * key uid.
	 */
	public static void getAuthorData(int authorId,int uid ,TResponseListener l){
		Map<String, String> params = createParam("user", "userInfo");
		params.put("sjsId", String.valueOf(authorId));
		params.put("uid", String.valueOf(uid));
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<TAuthor>>() {
		}.getType(), l));
	}

	/**
	 * 获取作者作品数据
	 * 
	 * @param authorId
	 * @param l
	 */
	public static void getAthorProData(int authorId, int page, int rows, TResponseListener l){
		// Paged works list: authorId is sent as sjsId and rows as pageSize. The result is parsed as a
		// list of TAuthorPro.
		Map<String, String> params = createParam("opus", "userOpusList");
		params.put("sjsId", String.valueOf(authorId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(rows));
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<List<TAuthorPro>>>() {
		}.getType(), l));
	}

	/**
	 * 获取作者评论数据
	 * 
	 * @param authorId
	 * @param l
	 */
	public static void getAthorCommentData(int authorId, int page, int rows, TResponseListener l) {
		// Paged comment list with the same key mapping as the works list. The result is parsed as
		// a list of TAuthorComment.
		Map<String, String> params = createParam("comment", "SjsCommentList");
		params.put("sjsId", String.valueOf(authorId));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(rows));
		addRequest(createPostRequest(params, new TypeToken<TBaseResult<List<TAuthorComment>>>() {
		}.getType(), l));
	}
}
