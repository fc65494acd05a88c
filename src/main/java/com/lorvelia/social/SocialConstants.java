package com.lorvelia.social;

/**
 * App ids of the share, sign-in and pay platforms, and the keys of a signed-in user's map. The ids
 * are assigned by the screens before use; the defaults are the same placeholders.
 */
public class SocialConstants {
    /** WeChat app id (share, sign-in and pay). */
    public static String weixinAppId = "YOUR_WECHAT_APP_ID";
    /** WeChat app secret, for trading a sign-in code for a token. */
    public static String weixinAppSecret = "YOUR_WECHAT_APP_SECRET";
    /** Scope of the WeChat sign-in request. */
    public static String weixinScope = "snsapi_userinfo";

    /** QQ app id. */
    public static String qqAppId = "YOUR_QQ_APP_ID";
    /** Weibo app key. */
    public static String sinaAppId = "YOUR_WEIBO_APP_ID";

    /** Name of the Weibo platform in LoginManager. */
    public static final String sinaPlatform = "sina";

    /** Keys of the user map a sign-in hands to LoginListener.onLoginSuccess. */
    public static final String openIdKey = "openid";
    public static final String nickKey = "nickname";
    public static final String headUrlKey = "headimgurl";
    public static final String unionIdKey = "unionid";
    public static final String uidKey = "uid";
    public static final String accessTokenKey = "access_token";
}
