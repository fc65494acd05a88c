/*
 * Handles WeChat callbacks and, when started with a "login" extra, runs the sign-in flow. onCreate
 * and onNewIntent pass each incoming intent to the SDK, which calls back onReq or onResp on this
 * activity. A successful auth response carries a code that getToken trades for an access token
 * over HTTPS on a background AsyncTask. That task's onPostExecute stores token and openid and
 * starts getUserinfo, whose task reads the profile fields and finishes the activity. Share
 * responses, unknown responses and errors show a toast and finish at once.
 */
package com.lorvelia.designer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvelia.designer.R;
import com.lorvelia.designer.utils.ToastUtils;
import com.lorvelia.social.SocialConstants;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. onNewIntent uses it without a null check, so it must be set before any
     * new intent arrives.
     */
    private IWXAPI api;
    /**
     * Together with openid, written on the main thread by AccessTokenTask.onPostExecute from the
     * token response and then passed to getUserinfo.
     */
    private String token;
    private String openid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);

        SocialConstants.weixinAppId = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(this, SocialConstants.weixinAppId, false);
        // Lets the SDK dispatch any callback carried by the launching intent before a new login
        // request is sent.
        api.handleIntent(getIntent(), this);

        //微信登陆
        if (getIntent().hasExtra("login")) {
            // Login path: the app id is registered before sendReq, and the SDK answers later
            // through onResp with a SendAuth.Resp.
            SendAuth.Req req = new SendAuth.Req();
            api.registerApp(SocialConstants.weixinAppId);
            req.scope = SocialConstants.weixinScope;
            req.state = "wechat_sdk_demo";
            api.sendReq(req);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent, and handleIntent then
        // delivers its callback to onReq or onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only request type 3 produces a toast; every other type is ignored and the activity stays
        // open.
        switch (baseReq.getType()) {
            case 3:
                Toast.makeText(this, "onReq", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than ERR_OK goes to the else branch, which shows errStr through both
        // ToastUtils and Toast and then finishes.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof SendAuth.Resp) {
                // The auth code is only the first step. The activity stays open while the two HTTP
                // tasks run, and only UserInfoTask finishes it.
                String code = ((SendAuth.Resp) resp).code;
                //https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code 获取token
                getToken(code);
            } else if (resp instanceof SendMessageToWX.Resp) {//直接分享
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "未知请求的响应" + resp.getClass().getName(), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            ToastUtils.showToast("resp.errCode===" + resp.errStr);
            Toast.makeText(this, "resp.errStr===" + resp.errStr, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void getToken(String code) {
        // The URL is built by plain concatenation, so code is inserted as received. The blocking
        // request runs off the main thread in AccessTokenTask.
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + SocialConstants.weixinAppId + "&secret=" + SocialConstants.weixinAppSecret + "&code=" + code + "&grant_type=authorization_code";
        new AccessTokenTask().execute(path);
    }

    public void getUserinfo(String tooken, String openid) {
        // Same pattern as getToken: the URL is built from the stored token and openid and fetched
        // in UserInfoTask.
        String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + tooken + "&openid=" + openid;
        new UserInfoTask().execute(path);
    }

    /**
     * Used for both the connect timeout and the socket read timeout, in milliseconds, giving 10
     * seconds each.
     */
    private static final int CONNECTION_TIMEOUT = 10000;

    /**
     * 向指定的URL发送GET方法的请求
     */
    public static String doHttpsGet(String path) throws Exception {
        // Builds a fresh client on every call and blocks, so it must run off the main thread, as
        // both tasks do. It throws on an unknown host, on socket errors and on any status other
        // than 200. Otherwise it returns the body decoded as UTF-8.
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, CONNECTION_TIMEOUT);
        HttpClient httpClient = initHttpClient(httpParameters);

        HttpGet httpGet = new HttpGet(path);
        httpGet.addHeader("Content-Type", "text/xml");
        httpGet.setParams(httpParameters);
        HttpResponse resp;
        // UnknownHostException and SocketException are rewrapped as plain Exception with their
        // message. Other IO errors from execute propagate unchanged.
        try {
            resp = httpClient.execute(httpGet);
        } catch (UnknownHostException e) {
            throw new Exception("Unable to access " + e.getLocalizedMessage());
        } catch (SocketException e) {
            throw new Exception(e.getLocalizedMessage());
        }

        int statusCode = resp.getStatusLine().getStatusCode();
        // Only 200 counts as success. For example, a 500 reply throws "StatusCode is 500", which
        // the tasks turn into a null result.
        if (statusCode != 200) {
            throw new Exception("StatusCode is " + statusCode);
        }

        HttpEntity entity = resp.getEntity();
        return EntityUtils.toString(entity, "utf-8");
    }

    public static class TrustingSSLSocketFactory extends SSLSocketFactory {
        final SSLContext sslContext = SSLContext.getInstance("TLS");

        public TrustingSSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManager tm = new CertTrustManager(this);
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
                UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Sets HTTP/1.1 and UTF-8 on the given params and builds a client whose thread-safe connection
     * manager knows http on 80 and https on 443. If any step throws, it falls back to a default
     * client built with the same params.
     */
    public static HttpClient initHttpClient(HttpParams params) {
        DefaultHttpClient client;
        try {
            // Default factory: system trust store and hostname verification
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            // Register for port 80 (HTTP) and port 443 (HTTPS)
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
            client = new DefaultHttpClient(cm, params);
        } catch (Exception e) {
            client = new DefaultHttpClient(params);
        }
        return client;
    }

    /**
     * 异步调用微信获取Accesstoken
     *
     */
    class AccessTokenTask extends AsyncTask {

        /**
         * Runs on a worker thread. Any exception from doHttpsGet is printed and turned into a null
         * result, which onPostExecute reports as a failed token request.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            String path = (String) params[0];
            String result = null;
            try {
                result = doHttpsGet(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so it can write token and openid and start
            // the next task without locking. A missing access_token or openid key throws
            // JSONException and ends the chain with a toast.
            if (result == null) {
                ToastUtils.showToast("getToken失败");
            } else {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    token = object.getString("access_token");
                    openid = object.getString("openid");
                    getUserinfo(token, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("getToken失败：" + e.getMessage());
                }


            }

        }
    }

    /**
     * Same fetch pattern as AccessTokenTask. This task ends the login flow, finishing the activity
     * on success and on every failure.
     */
    class UserInfoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            String path = (String) params[0];
            String result = null;
            try {
                result = doHttpsGet(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils.showToast("获取用户信息失败");
                finish();
            } else {

                try {
                    JSONObject json = new JSONObject(result.toString());
                    Log.i("osmd", "asdddddddd:" + json.toString());

                    // getString throws if any of the four keys is absent. The catch below then
                    // shows the error and finishes the activity.
                    String unionId = json.getString("unionid");
                    String openId = json.getString("openid");
                    String nickName = json.getString("nickname");
                    String headImageUrl = json.getString("headimgurl");
                    Map map = new HashMap();
                    map.put(SocialConstants.nickKey, nickName);
                    map.put(SocialConstants.unionIdKey, unionId);
                    map.put(SocialConstants.headUrlKey, headImageUrl);
                    map.put(SocialConstants.openIdKey, openId);
                    finish();
                } catch (Exception e) {
                    ToastUtils.showToast("获取用户信息失败:" + e.getMessage());
                    Log.i("osmd", "asdddddddd:" + e.getMessage());
                    finish();
                }
            }
        }
    }
}
