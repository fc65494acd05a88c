/*
 * Builds a WeChat web-page message with a title, a description and an optional thumbnail, then
 * posts it to the timeline. It runs on its own thread, so loading the picture from disk or the
 * network stays off the caller's thread.
 */
package com.lorvelia.social.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

class WxTimelineShareThread extends Thread {
    final WxTimelineShare owner;
    final String url;
    final String title;
    final String description;
    final String imagePath;

    WxTimelineShareThread(WxTimelineShare share, String url, String title, String description, String imagePath) {
        this.owner = share;
        this.url = url;
        this.title = title;
        this.description = description;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // This thread has no Runnable target, so Thread.run does nothing here.
        super.run();

        // A new API handle is created and registered with appId on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(owner.context, owner.appId);
        api.registerApp(owner.appId);

        // Any exception is logged, and nothing is sent.
        try {
            WXWebpageObject webObj = new WXWebpageObject();
            webObj.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webObj);
            msg.title = title;
            msg.description = description;
            if (!TextUtils.isEmpty(imagePath)) {
                Bitmap bitmap;

                // An existing file is decoded locally; anything else is treated as a URL and
                // downloaded.
                if(new File(imagePath).exists()) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                } else {
                    bitmap = BitmapUtils.downloadBitmap(imagePath);
                }

                // compressImage recycles bitmap, so it must not be used afterwards. Without a picture
                // the message goes without a thumbnail.
                if (bitmap != null) {
                    msg.thumbData = BitmapUtils.compressImage(bitmap);
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is webpage plus the current time in ms, so two shares in the same
            // millisecond get the same id.
            req.transaction = owner.buildTransaction("webpage");
            req.message = msg;
            // The timeline scene posts the message to the timeline rather than to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
