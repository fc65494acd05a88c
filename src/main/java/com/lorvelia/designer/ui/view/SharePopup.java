/*
 * Wraps a full-screen share popup whose buttons send content to a WeChat chat, WeChat Moments or
 * Weibo, copy a link, or cancel. The content comes from a ShareListener the caller sets with
 * setListener. onClick asks it for the ShareData of the pressed channel, passes code, message,
 * content and image URL to the matching share method, then closes the popup. With no listener set,
 * the share buttons only close the popup. The context must be an Activity for Weibo, because
 * shareToSina casts it.
 */
package com.lorvelia.designer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorvelia.designer.R;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.social.SocialConstants;
import com.lorvelia.social.share.ShareData;
import com.lorvelia.social.share.WeiboShare;
import com.lorvelia.social.share.WxSessionShare;
import com.lorvelia.social.share.WxTimelineShare;

/**
 * 分享弹窗
 */

public class SharePopup implements View.OnClickListener {

    private final Context context;
    private PopupWindow popupWindow;
    private ShareListener listener;
    /**
     * Last WeiboShare built by shareToSina; it is null until a Weibo share has run, and
     * getShareClient returns it.
     */
    private WeiboShare shareClient;

    /**
     * These fields are read from the SocialConstants statics once, when the popup object is
     * created; later writes to those statics do not reach them.
     */
    private String qqAppId = SocialConstants.qqAppId;
    private String weiboAppId = SocialConstants.sinaAppId;
    private String wechatAppId = SocialConstants.weixinAppId;

    public SharePopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = CommonUtils.inflateLayout(R.layout.pop_share);
        rootView.findViewById(R.id.wechat).setOnClickListener(this);
        rootView.findViewById(R.id.wxcircle).setOnClickListener(this);
        rootView.findViewById(R.id.sina).setOnClickListener(this);
        rootView.findViewById(R.id.tv_copy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancle_bottom).setOnClickListener(this);
        // MATCH_PARENT in both directions makes the window cover the whole screen, and the last
        // argument makes it focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Lets the popup work with the soft keyboard and resize its content when the keyboard
        // opens.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat://微信
                if (listener != null) {
                    ShareData weChatData = listener.getWeChatData();
                    // code + "" turns the code into a string; the listener must return a non-null
                    // ShareData or this line throws a NullPointerException.
                    shareToWeChat(context, weChatData.getCode() + "", weChatData.getMessage(), weChatData.getContent(), weChatData.getImageUrl());
                }
                // The popup closes whether or not a listener was set.
                dismissPopup();
                break;
            case R.id.wxcircle://朋友圈
                if (listener != null) {
                    ShareData weChatCircleData = listener.getWeChatCircleData();
                    shareToWeChatCircle(context, weChatCircleData.getCode() + "", weChatCircleData.getMessage(), weChatCircleData.getContent(), weChatCircleData.getImageUrl());
                }
                dismissPopup();
                break;

            case R.id.sina://微博
                if (listener != null) {
                    ShareData sinaData = listener.getSinaData();
                    shareToSina(context, sinaData.getCode() + "", sinaData.getMessage(), sinaData.getContent(), sinaData.getImageUrl());
                }
                dismissPopup();
                break;

            case R.id.tv_cancle:
            case R.id.tv_cancle_bottom:
                dismissPopup();
                break;

            case R.id.tv_copy://复制链接
                // Here the popup is asked to close before onCopy runs, the reverse order of the
                // share buttons.
                dismissPopup();
                if (listener != null)
                    listener.onCopy();
                break;
        }
    }


    /**
     * popup在屏幕底部弹出
     *
     * @param viewPop 父view
     */
    public void showAtBottom(View viewPop) {
        // Because the window is full-screen, Gravity.BOTTOM with zero offsets places it over the
        // whole window of the given parent view.
        popupWindow.showAtLocation(viewPop, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏popup
     */
    public void dismissPopup() {
        // Guarded, so repeated calls, or a call before showAtBottom, do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Supplies share data on demand: a click calls only the getter for the pressed button, and
     * onCopy is called after the popup has been asked to close.
     */
    public interface ShareListener {
        ShareData getWeChatData();

        ShareData getWeChatCircleData();

        ShareData getSinaData();

        void onCopy();
    }

    /**
     * 分享到新浪微博，标题超过120字时截断
     *
     * @param content 内容
     * @param title   标题
     * @param url     网址
     * @param picPath 图片
     */
    public void shareToSina(Context context, String content, String title, String url, String picPath) {
        // Writes the shared SocialConstants.sinaAppId static before use, so every later reader of
        // that static sees this value; the WeiboShare below is built from it.
        SocialConstants.sinaAppId = "YOUR_WEIBO_APP_ID";
        // The cast requires an Activity; any other Context throws a ClassCastException.
        shareClient = new WeiboShare((Activity) context, SocialConstants.sinaAppId);
        // A title of 120 characters or more is cut to its first 120 and six dots are appended, so
        // a 150-character title becomes 126 characters; a null title throws here.
        if (title.length() >= 120) {
            title = title.substring(0, 120) + "......";
        }
        // When called from onClick, content is the ShareData code, title its message, url its
        // content and picPath its image URL.
        shareClient.share(content, title, url, picPath, null);
    }


    /**
     * 分享到微信
     *
     * @param context 上下文
     * @param code    分享类型
     * @param title   标题
     * @param text    正文
     * @param picUrl  图片url
     */
    public void shareToWeChat(Context context, String code, String title, String text, String picUrl) {
        //检查是否安装了微信
        if (!CommonUtils.isWeChatAvailable(context))
            Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
        else {
            SocialConstants.weixinAppId = "YOUR_WECHAT_APP_ID";

            // Reached only when CommonUtils reports WeChat as available; otherwise a short toast
            // is shown. A new share object is built per call with the wechatAppId field.
            new WxSessionShare(context, wechatAppId).share(code, title, text, picUrl, null);
        }
    }

    /**
     * 分享到微信朋友圈
     *
     * @param context 上下文
     * @param title   标题
     * @param text    正文
     * @param picUrl  图片url
     */
    public void shareToWeChatCircle(Context context, String code, String title, String text, String picUrl) {
        //检查是否安装了微信
        if (!CommonUtils.isWeChatAvailable(context))
            Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
        else {
            SocialConstants.weixinAppId = "YOUR_WECHAT_APP_ID";
            // Same flow as shareToWeChat, but the content is sent through WxTimelineShare instead
            // of WxSessionShare.
            new WxTimelineShare(context, wechatAppId).share(code, title, text, picUrl, null);
        }
    }

    /**
     * Returns the client from the most recent Weibo share, or null if shareToSina has not run.
     */
    public WeiboShare getShareClient() {
        return shareClient;
    }
}
