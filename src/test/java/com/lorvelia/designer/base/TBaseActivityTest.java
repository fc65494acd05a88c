package com.lorvelia.designer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lorvelia.design.netsdk.basenet.TNetPublicParamterUtil;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.home.TServiceDetailAcitivity;
import com.lorvelia.designer.ui.own.TCollectActivity;
import com.lorvelia.designer.ui.web.TBaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TBaseActivityTest {

    @Test
    public void webScreenCompletesAndLoadsItsUrlOnce() {
        String url = "http://127.0.0.1/app_service/index.php?module=service&action=detail&sid=1011";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TServiceDetailAcitivity.class)
                .putExtra(TBaseWebActivity.INTENT_URL, url).putExtra(TBaseWebActivity.INTENT_TITLE, "服务详情");

        Activity screen = Robolectric.buildActivity(TServiceDetailAcitivity.class, start).setup().get();
        WebView web = screen.findViewById(R.id.web_content);
        assertEquals(url + "&" + TNetPublicParamterUtil.getPublicParamterString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void toolbarUpClosesTheScreen() {
        Activity screen = Robolectric.buildActivity(TCollectActivity.class).setup().get();
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
