/*
 * Checks that sharing a work to WeChat's timeline or to a chat builds the expected SendMessageToWX
 * request, with or without a thumbnail. WXAPIFactory is replaced for the test, and the API it
 * returns adds each sendReq to one static list. That list is cleared before each test. sent(count)
 * waits until count requests have arrived and returns the newest, so the tests can read the scene,
 * title and thumbnail bytes that the share classes produced. One test gives a cover URL that
 * cannot be fetched; the other gives a large local JPEG.
 */
package com.lorvelia.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lorvelia.Backend;
import com.lorvelia.social.share.WxSessionShare;
import com.lorvelia.social.share.WxTimelineShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShareTest.InstalledWeChat.class, instrumentedPackages = "com.tencent.mm.sdk.openapi")
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A WeChat app on the device, keeping the requests the app sends to it. */
    @Implements(WXAPIFactory.class)
    public static class InstalledWeChat {
        /**
         * The test reads this list while polling in sent(), and requests may be added from another
         * thread, so it uses a copy-on-write list.
         */
        static final List<BaseReq> sent = new CopyOnWriteArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // The API reports WeChat as installed and supporting the API, so share code that
            // checks either flag still reaches sendReq.
            return new IWXAPI() {
                public boolean registerApp(String id) {
                    return true;
                }

                public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                    return false;
                }

                public boolean sendReq(BaseReq req) {
                    // Returns the add result, which is true for a list, so the sender sees every
                    // request as accepted.
                    return sent.add(req);
                }

                public boolean isWXAppInstalled() {
                    return true;
                }

                public boolean isWXAppSupportAPI() {
                    return true;
                }
            };
        }
    }

    @Before
    public void nothingSentYet() {
        // The list is static and outlives each test, so without this clear, sent(1) could return a
        // request from an earlier test.
        InstalledWeChat.sent.clear();
    }

    /**
     * count is one-based, so sent(2) returns the second request. The wait asks for exactly count
     * entries, so each share must be checked before the next one is sent.
     */
    private static SendMessageToWX.Req sent(int count) {
        Backend.await(() -> InstalledWeChat.sent.size() == count);
        return (SendMessageToWX.Req) InstalledWeChat.sent.get(count - 1);
    }

    @Test
    public void aWorkWhoseCoverCannotBeFetchedIsSharedWithoutAThumbnail() {
        // The test expects the server not to serve this path, so the cover download fails.
        String gone = Backend.server().baseUrl() + "/gone.png";
        new WxTimelineShare(app, "YOUR_WECHAT_APP_ID").share("客厅", "简约客厅", gone, "http://127.0.0.1/work/1", null);
        SendMessageToWX.Req timeline = sent(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals("客厅", timeline.message.title);
        // A null thumbnail shows that the failed fetch did not stop the share.
        assertNull(timeline.message.thumbData);

        // The list is not cleared between the two shares, so this request is the second entry.
        new WxSessionShare(app, "YOUR_WECHAT_APP_ID").share("客厅", "简约客厅", gone, "http://127.0.0.1/work/1", null);
        SendMessageToWX.Req session = sent(2);
        assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
        assertNull(session.message.thumbData);
    }

    @Test
    public void aLargePhotoIsSharedWithAThumbnail() throws Exception {
        // fine grain all over: even at the lowest quality its JPEG stays above 30 KB
        int size = 1600;
        // 1600 × 1600 makes 2,560,000 pixels, large enough that the share code has to shrink the
        // image to fit a thumbnail.
        Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise, and so the same file size, on every run.
        Random random = new Random(1);
        int[] row = new int[size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The 0xff000000 alpha byte is ORed with 24 random RGB bits, giving an opaque
                // pixel of random colour.
                row[x] = 0xff000000 | random.nextInt(0x1000000);
            }
            // Writing one 1600-int row at a time avoids a 2.56-million-int buffer.
            photo.setPixels(row, 0, size, 0, y, size, 1);
        }
        File file = new File(app.getFilesDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        new WxTimelineShare(app, "YOUR_WECHAT_APP_ID").share("客厅", "简约客厅", file.getPath(), "http://127.0.0.1/work/1", null);
        // Only the presence of thumbData is checked, not its size or content.
        assertNotNull(sent(1).message.thumbData);
    }
}
