/*
 * Covers behaviour the app's screens share: the web screen's URL handling, the toolbar's up
 * button, the empty/loading view and manifest meta-data with a fallback. Each test builds its
 * activity with Robolectric's setup, which takes it through create, start and resume before the
 * checks run.
 */
package com.lorvelia.designer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.basenet.TNetPublicParamterUtil;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.home.TServiceDetailAcitivity;
import com.lorvelia.designer.ui.own.TCollectActivity;
import com.lorvelia.designer.ui.web.TBaseWebActivity;
import com.lorvelia.designer.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TBaseActivityTest {

    @Test
    public void webScreenCompletesAndLoadsItsUrlOnce() {
        // The URL already has a query, so the public parameters are joined with an ampersand; the
        // expected value is the page with them added once.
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

    @Test
    public void webScreenKeepsTheAppsPagesAndHandsOtherSitesToTheSystem() {
        // The page is on the backend replacement's host, so later links on that host count as the
        // app's own.
        String page = Backend.server().baseUrl() + "/app_service/index.php?module=service&action=detail&sid=1011";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TServiceDetailAcitivity.class)
                .putExtra(TBaseWebActivity.INTENT_URL, page).putExtra(TBaseWebActivity.INTENT_TITLE, "服务详情");
        Activity screen = Robolectric.buildActivity(TServiceDetailAcitivity.class, start).setup().get();
        WebView web = screen.findViewById(R.id.web_content);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String params = TNetPublicParamterUtil.getPublicParamterString();

        String next = Backend.server().baseUrl() + "/app_service/index.php?module=service&action=detail&sid=1012";
        // A same-host link is consumed by the client and loaded in this WebView with the public
        // parameters added, and no activity is started.
        assertTrue(client.shouldOverrideUrlLoading(web, next));
        assertEquals(next + "&" + params, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(screen).getNextStartedActivity());

        String other = "http://www.other-site.example/news?id=7";
        // A link to another host is also consumed, but the WebView keeps its last URL and the link
        // goes out in an ACTION_VIEW intent for the system.
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        assertEquals(next + "&" + params, shadowOf(web).getLastLoadedUrl());
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(other, view.getDataString());
    }

    @Test
    public void emptyLoadingViewWithoutContentShowsContent() {
        Activity screen = Robolectric.buildActivity(TCollectActivity.class).setup().get();
        // Showing content right after loading, with no content view given, must leave the loading
        // view invisible.
        EmptyLoadingView loading = new EmptyLoadingView(screen, null, null);
        loading.showLoading();
        loading.showContent();
        assertEquals(View.INVISIBLE, loading.getContainer().findViewById(R.id.id_load_new_view).getVisibility());
    }

    @Test
    public void manifestSettingFallsBackToItsDefault() {
        // The test expects the first key in the manifest meta-data with the value default and the
        // second key missing, so the fallback comes back.
        assertEquals("default", CommonUtils.getMetaDataOrDefault("UMENG_CHANNEL", "other"));
        assertEquals("other", CommonUtils.getMetaDataOrDefault("UMENG_APPKEY", "other"));
    }
}
