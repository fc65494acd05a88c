/*
 * Robolectric tests cover the work detail, TProDetailActivity, against the Backend test server.
 * They check the header fields of a work opened from the home list, and collecting and
 * uncollecting with a sign-in step. They check the service fields passed on to order confirmation,
 * and the picture viewer's paging and title. They also check an order paper download, its
 * failures, and what the detail does before it has loaded. The last test covers the share popup
 * copying the work's address. open() waits for proDetail, which the detail sets once the work has
 * loaded.
 */
package com.lorvelia.designer.ui.home;

import static com.lorvelia.designer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.ui.order.Orders;
import com.lorvelia.designer.ui.order.TConfirmOrderAcitivity;
import com.lorvelia.designer.utils.LoginState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailTest {

    /**
     * Runs before each test, so the collect tap is sure to ask for sign-in first.
     */
    @Before
    public void signedOut() {
        // as at a launch; an earlier test's sign-in stays in the app's memory
        LoginState.getInstance().setLogin(false);
    }

    /** Opens the work detail and waits for it to load. */
    private static TProDetailActivity open(Intent intent) {
        TProDetailActivity detail = Robolectric.buildActivity(TProDetailActivity.class, intent).setup().get();
        Backend.await(() -> detail.proDetail != null);
        return detail;
    }

    /** Opens the main screen and taps the home tab's first work. */
    private static TProDetailActivity openFirstHomeRow() {
        Activity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lv_home);
        // The adapter counts a footer row as well, so more than one item means at least one work
        // has loaded.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0));
        return open(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void workDetailFromAHomeRowCollectsAndOrders() {
        TProDetailActivity detail = openFirstHomeRow();
        assertEquals("海岸线三居·原木北欧", text(detail, R.id.tv_prodetail_title));
        assertEquals("普通家装 设计服务", text(detail, R.id.tv_prodetail_header_type));
        assertEquals("120", text(detail, R.id.tv_prodetail_header_price));
        assertEquals("林一舟", text(detail, R.id.tv_prodetail_header_nick));
        assertEquals("4人评分", text(detail, R.id.tv_prodetail_header_percount));
        assertEquals("三居", text(detail, R.id.tv_prodetail_header_type2));
        assertEquals("98m²", text(detail, R.id.tv_prodetail_header_area));

        // signed out, collecting asks to sign in first, and the detail comes back signed in
        Object signedOut = detail.proDetail;
        assertTrue(detail.findViewById(R.id.ll_prodetail_collect).performClick());
        Screens.signIn(detail);
        Backend.await(() -> detail.proDetail != signedOut);
        assertTrue(detail.findViewById(R.id.ll_prodetail_collect).performClick());
        Backend.await(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The collect icon's selected state shows whether the work is collected.
        assertTrue(detail.findViewById(R.id.iv_prodetail_collect).isSelected());

        // the replacement keeps the collect: the detail opened again shows it, and uncollects
        TProDetailActivity again = open(detail.getIntent());
        assertTrue(again.findViewById(R.id.iv_prodetail_collect).isSelected());
        assertTrue(again.findViewById(R.id.ll_prodetail_collect).performClick());
        Backend.await(() -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A third opening shows it not selected, so the uncollect reached the server.
        assertFalse(open(detail.getIntent()).findViewById(R.id.iv_prodetail_collect).isSelected());

        // The order intent carries the service id, price, type, minimum area and designer nick of
        // the loaded work to the confirm-order screen.
        assertTrue(again.findViewById(R.id.tv_prodetail_toorder).performClick());
        Intent order = shadowOf(again).getNextStartedActivity();
        assertEquals(TConfirmOrderAcitivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1011, order.getIntExtra("sid", -1));
        assertEquals(120f, order.getFloatExtra("servicePrice", -1f), 0f);
        assertEquals("普通家装", order.getStringExtra("serviceType"));
        assertEquals(60, order.getIntExtra("minArea", -1));
        assertEquals("林一舟", order.getStringExtra("nick"));
    }

    @Test
    public void pictureViewerPagesAWorksImagesAndDownloadsAnOrderPaper() throws Exception {
        TProDetailActivity detail = open(new Intent().putExtra("pid", 1));
        ListView images = (ListView) detail.findViewById(R.id.lv_prodetail);
        // Position 1, not 0, is taken as the row of the first picture.
        View first = images.getAdapter().getView(1, null, images);
        assertTrue(first.findViewById(R.id.iv_prodetail_item_picture).performClick());
        TProDetailBigPicActivity viewer = Screens.next(detail, TProDetailBigPicActivity.class);
        // The title is nick, dash, work title and a 1-based "(index/total)"; moving to item 2
        // gives 3/3.
        assertEquals("林一舟-海岸线三居·原木北欧(1/3)", text(viewer, R.id.tv_prodetail_bigpic_title));
        ((ViewPager) viewer.findViewById(R.id.vp_prodetail_bigpic_pictures)).setCurrentItem(2);
        assertEquals("林一舟-海岸线三居·原木北欧(3/3)", text(viewer, R.id.tv_prodetail_bigpic_title));

        // a signed-in customer's paid order: the designer's papers show on the order tab
        Activity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        // Open the order tab signed out, tap its sign-in prompt and sign in, so that Orders can
        // create and pay an order for that user.
        assertTrue(main.findViewById(R.id.rl_main_order).performClick());
        assertTrue(main.findViewById(R.id.tv_nologin_page).performClick());
        Screens.signIn(main);
        TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
        Orders.pay(user, Orders.order(user), 0);
        // each opening reads the order tab: at the first read after paying the designer uploads,
        // the next shows the papers
        Robolectric.buildActivity(TMainActivity.class).setup();
        Activity orders = Robolectric.buildActivity(TMainActivity.class).setup().get();
        assertTrue(orders.findViewById(R.id.rl_main_order).performClick());
        // The header list may not exist until the orders load, so it is checked for null before
        // its children are counted.
        Backend.await(() -> orders.findViewById(R.id.rv_orderpager_header) != null
                && ((RecyclerView) orders.findViewById(R.id.rv_orderpager_header)).getChildCount() > 0);
        RecyclerView papers = (RecyclerView) orders.findViewById(R.id.rv_orderpager_header);
        assertTrue(papers.getChildAt(0).findViewById(R.id.iv_oderpager_title_item).performClick());

        // Granted before the download tap, so the download proceeds without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TProDetailBigPicActivity paper = Screens.next(orders, TProDetailBigPicActivity.class);
        assertEquals("林一舟-平面图(1/2)", text(paper, R.id.tv_prodetail_bigpic_title));
        assertTrue(paper.findViewById(R.id.iv_prodetail_bigpic_download).performClick());
        Backend.await(() -> "下载成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The file is saved under "sjbhome" in external storage; exactly one file, and not an
        // empty one, must be there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "sjbhome").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // a picture that can't be fetched, and a permission request that brings no answer, fail
        Backend.server().stop();
        assertTrue(paper.findViewById(R.id.iv_prodetail_bigpic_download).performClick());
        Backend.await(() -> "下载失败!".equals(ShadowToast.getTextOfLatestToast()));
        // Empty permission and grant arrays stand for a request that came back with no answer.
        paper.onRequestPermissionsResult(TProDetailBigPicActivity.STORAGE_PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        assertEquals("获取权限失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askAndOrderWaitForTheDetail() {
        // Stopped before opening, so proDetail stays null and both taps must neither show a popup
        // nor start an activity.
        Backend.server().stop();
        TProDetailActivity detail = Robolectric.buildActivity(TProDetailActivity.class,
                new Intent().putExtra("pid", 3)).setup().get();
        assertTrue(detail.findViewById(R.id.ll_prodetail_ask).performClick());
        assertTrue(detail.findViewById(R.id.tv_prodetail_toorder).performClick());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void shareCopiesTheWorksAddress() {
        TProDetailActivity detail = open(new Intent().putExtra("pid", 3));
        assertTrue(detail.findViewById(R.id.rl_prodetail_title_share).performClick());
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(share.findViewById(R.id.tv_copy).performClick());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied address is the server's base URL plus the share action path, with the work's
        // pid as its id.
        assertEquals(Backend.server().baseUrl() + "/app_service/index.php?module=opus&action=share&id=3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }
}
