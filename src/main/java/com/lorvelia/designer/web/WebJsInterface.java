/*
 * Exposes closing, relogin and phone-call actions to page scripts through @JavascriptInterface
 * methods, each acting on the activity passed in.
 */
package com.lorvelia.designer.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;

import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.DialogHelper;

public class WebJsInterface {

    /**
     * Package-private so that ReloginListener can start activities from it.
     */
    Activity activity;

    public WebJsInterface(Activity activity) {
        this.activity = activity;

    }

    /**
     * 关闭web页面
     */
    @JavascriptInterface
    public void close() {
        activity.finish();
    }

    /**
     * 重新登录
     *  @param message
     */
    @JavascriptInterface
    public void reLogin(String message) {
        showReloginDialog(message);
    }

    public void showReloginDialog(String message) {
        // The dialog's single button, 我知道了, runs ReloginListener, which returns to TMainActivity
        // and closes this page.
        new DialogHelper(activity).showDialog(message, activity, "我知道了", new ReloginListener(this));
    }

    /**
     * 打电话
     *
     * @param phone
     */
    @JavascriptInterface
    public void callPhone(final String phone) {
        // Bridge methods are called on a WebView background thread, so the dialog is shown through
        // runOnUiThread; the call is placed only if the user taps 拨打.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showConfirmDialog(activity, "拨打电话", phone, "拨打", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.callPhone(activity, phone);
                    }
                });
            }
        });
    }
}
