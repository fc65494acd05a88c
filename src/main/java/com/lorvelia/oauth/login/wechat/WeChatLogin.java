/*
 * Signs a user in through WeChat in three asynchronous steps. login sends an authorization request
 * through the WeChat SDK, onResp receives the one-time code, AccessTokenTask exchanges the code
 * for an access token and openid, and UserInfoTask fetches the profile. The profile fields go into
 * the shared userInfo map and then to the LoginListener. A non-zero response code ends in
 * onLoginCancel, and empty or unparsable replies end in onLoginError.
 */
package com.lorvelia.oauth.login.wechat;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvelia.social.AuthConfig;
import com.lorvelia.social.SocialConstants;
import com.lorvelia.social.http.HttpUtil;
import com.lorvelia.social.login.LoginListener;
import com.lorvelia.social.login.LoginPlatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLogin implements IWXAPIEventHandler, LoginPlatform {
	private IWXAPI api;
	private Activity activity;
	/**
	 * Created once in the constructor and filled by parseUserInfo under the SocialConstants keys.
	 * A later login writes into the same map and overwrites the earlier values.
	 */
	public Map<String, String> userInfo;

	private LoginListener callback;

	public WeChatLogin(LoginListener loginCallback) {
		this.callback = loginCallback;
		userInfo = new HashMap<String, String>();
	}

	@Override
	public void login(Activity activity, AuthConfig config) {
		this.activity = activity;
		SendAuth.Req req = new SendAuth.Req();
		// A new api is created on every login call from the config's app key. handleIntent passes
		// the activity's current intent to this object as the event handler.
		api = WXAPIFactory.createWXAPI(this.activity, config.getAppKey(), true);
		api.handleIntent(this.activity.getIntent(), this);
		api.registerApp(config.getAppKey());
		req.scope = config.scope;
		// The scope comes from the config, while the state sent with every request is this fixed
		// string.
		req.state = "wechat_sdk_demo";
		api.sendReq(req);
	}

	@Override
	public void onSuccess(Map<String, String> user) {
		callback.onLoginSuccess(user);
	}

	@Override
	public void onError(int errorCode, String msg) {
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0 is the SDK's success code, and only then is the response cast to SendAuth.Resp
		// to read the code. Any other code, such as a refusal, is reported as a cancel.
		if (resp.errCode == 0) {
			requestAccessToken(((SendAuth.Resp) resp).code);
		} else {
			callback.onLoginCancel();
		}
	}

	/**
	 * 请求accessToken
	 * 
	 * @param code
	 */
	private void requestAccessToken(String code) {
		StringBuilder sb = new StringBuilder();
		// The token-exchange URL is built from the app id, the app secret in SocialConstants and
		// the code, with grant_type authorization_code.
		sb.append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=");
		sb.append(SocialConstants.weixinAppId);
		sb.append("&secret=" + SocialConstants.weixinAppSecret);
		sb.append("&code=" + code + "&grant_type=authorization_code");
		// The HTTP call runs on AsyncTask's background thread, and parsing runs later in
		// onPostExecute on the main thread.
		new AccessTokenTask().execute(new String[]{sb.toString()});
	}

	/**
	 * 请求用户信息
	 * 
	 * @param accessToken
	 * @param openId
	 */
	public void requestUserInfo(String accessToken, String openId) {
		// Called from parseAccessToken once access_token and openid have been read.
		String path = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ accessToken + "&openid=" + openId;
		new UserInfoTask().execute(new String[]{path});
	}

	/**
	 * Sends no extra parameters. Any exception from HttpUtil.request propagates to fetchContent.
	 */
	public static String httpGet(String url) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		return HttpUtil.request(url, params);
	}

	private class AccessTokenTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// execute received a String[], which as an Object[] is passed as the varargs array
			// itself, so this cast succeeds and params[0] is the URL.
			return fetchContent((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			parseAccessToken((String) result);
		}

		protected String fetchContent(String[] params) {
			String path = params[0];
			// Starts as null, so a thrown exception yields null, which parseAccessToken reports as
			// error 2.
			String json = null;
			try {
				json = httpGet(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		/**
		 * 解析 AccessToken 数据
		 * 
		 * @param json
		 */
		protected void parseAccessToken(String json) {
			// A null or empty body (a failed request) reports error 2. A body without access_token
			// or openid, such as an error answer, reports error 1 with the exception message.
			if (TextUtils.isEmpty(json)) {
				callback.onLoginError(2, "No WeChat access token");
				return;
			}
			try {
				JSONObject object = new JSONObject(json);
				String accessToken = object.getString("access_token");
				String openId = object.getString("openid");
				// Starts the second request; the listener hears nothing until UserInfoTask
				// finishes.
				requestUserInfo(accessToken, openId);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onLoginError(1, e.getMessage());
			}
		}

	}

	private class UserInfoTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return fetchContent((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			parseUserInfo((String) result);
		}

		/**
		 * 解析用户数据
		 * 
		 * @param responseString
		 */
		protected void parseUserInfo(String responseString) {
			// A null or empty body reports error 2. If any of unionid, openid, nickname or
			// headimgurl is missing, getString throws and error 1 is reported.
			if (!TextUtils.isEmpty(responseString)) {
				try {
					JSONObject object = new JSONObject(responseString);
					String unionId = object.getString("unionid");
					String openId = object.getString("openid");
					String nickname = object.getString("nickname");
					String headimgurl = object.getString("headimgurl");

					// Entries are written only after all four fields were read, so a failed parse
					// leaves the map as it was.
					userInfo.put(SocialConstants.openIdKey, openId);
					userInfo.put(SocialConstants.nickKey, nickname);
					userInfo.put(SocialConstants.headUrlKey, headimgurl);
					userInfo.put(SocialConstants.unionIdKey, unionId);

					onSuccess(userInfo);

				} catch (Exception e) {
					e.printStackTrace();
					callback.onLoginError(1, e.getMessage());
				}
			} else {
				callback.onLoginError(2, "没有获取到用户详情");
			}
		}

		protected String fetchContent(String[] params) {
			String path = params[0];
			// Null on any exception, which parseUserInfo turns into error 2.
			String json = null;
			try {
				json = httpGet(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

	}
}
