package com.lorvelia.designer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvelia.designer.application.TApplication;
import com.lorvelia.social.SocialConstants;
import com.lorvelia.update.remote.ApiConfig;

import java.util.Arrays;
import java.util.List;

public class CommonUtils {

    /**
     * 判断网络类型
     *
     * @param context 上下文
     * @return 网络类型 0:没有联网, 1:WiFi网络, 2:移动数据网络；context 为空时返回 1
     */
    public static int getNetworkType(Context context) {
        // WiFi is checked first, so when WiFi and mobile are both connected the result is 1.
        int netType = 0;
        // A null context reports WiFi, not "no network".
        if (context == null) {
            return 1;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            netType = 1;
        } else {
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                netType = 2;
            }
        }
        return netType;
    }


    /**
     * 显示确认对话框
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showConfirmDialog(Context context, String title, String message, String postive, String negative, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(postive, listener);
        builder.setNegativeButton(negative, null);
        builder.create().show();
    }

    /**
     * 获取全局上下文
     *
     * @return
     */
    public static Context getAppContext() {
        return TApplication.getAppContext();
    }

    /**
     * Inflates with the application context and no parent. The root element's layout params are
     * not applied, and no activity theme is used.
     */
    public static View inflateLayout(int id) {
        return LayoutInflater.from(getAppContext()).inflate(id, null);
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public static void callPhone(Activity activity, String phone) {
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_CALL);
        mIntent.setData(Uri.parse("tel:" + phone));
        activity.startActivity(mIntent);
    }


    /**
     * The hosts of the app's own web pages. The web screens, which carry the pages' bridge to the
     * app, load these and the server's (ApiConfig.baseUrl) only.
     */
    private static final List<String> WEB_HOSTS = Arrays.asList("www.service.example",
            "www.designer-service.example", "www.designsite.example", "www.faq-service.example");

    /**
     * Whether the address is on one of the app's own web hosts.
     */
    public static boolean isAppWebUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (WEB_HOSTS.contains(host) || host.equals(Uri.parse(ApiConfig.baseUrl).getHost()));
    }

    /**
     * Hands the address to another app, such as the browser, that can show it.
     */
    public static void viewElsewhere(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 从AndroidManifest.xml 里获取meta-data 数据。如果不存在，则返回 defValue
     *
     * @param tag
     * @param defValue
     * @return
     */
    public static String getMetaDataOrDefault(String tag, String defValue) {
        String value = readMetaData(tag);
        return value != null ? value : defValue;
    }

    /**
     * Returns null when the key is absent from the manifest meta-data; throws RuntimeException when
     * the package cannot be found. Non-string values are returned through toString().
     */
    private static String readMetaData(String key) {
        PackageManager pm = TApplication.getAppContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(TApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);

            Object value = null;
            if (appInfo != null && appInfo.metaData != null) {
                value = appInfo.metaData.get(key);
            }

            if (value == null) {
                return null;
            }

            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
    }

    /**
     * Drops trailing zeros and then a trailing dot. For example, 12.50f gives "12.5", 3.0f gives
     * "3" and 100.0f gives "100". Zeros before the dot stay because they are not at the end.
     */
    public static String formatFloat(float value) {
        String moneyStr = String.valueOf(value);

        if (moneyStr.indexOf(".") > 0) {
            moneyStr = moneyStr.replaceAll("0+?$", "");//去掉多余的0

            moneyStr = moneyStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return moneyStr;
    }

    /**
     * 检测微信是否安装.
     */
    public static boolean isWeChatAvailable(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Writes the shared app id into SocialConstants as a side effect, before registering with
        // it.
        SocialConstants.weixinAppId = "YOUR_WECHAT_APP_ID";

        api.registerApp(SocialConstants.weixinAppId);

        // The result is true only if WeChat is installed and also reports that its API is
        // supported.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();

    }
}
