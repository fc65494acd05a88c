/*
 * Exercises the order tab and the screens it opens, using `Orders` to sign in, place and pay
 * orders on the replacement server before the tab is built, so the tab's first load sees them.
 * Cards are read by position, newest first, and `card(tab, -1)` is the tab's header. Paging is
 * driven by `Screens.dragUpAtTheEnd` and checked through adapter and footer counts. The server is
 * stopped mid-test to check that failed pages leave the lists ready to load again.
 */
package com.lorvelia.designer.ui.order;

import static com.lorvelia.designer.Screens.text;
import static com.lorvelia.designer.ui.order.Orders.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.view.TRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

    @Test
    public void signedOutItOffersSignIn() {
        TOrderFragment tab = Orders.orderTab();
        // Signed out, the tab shows its no-login page; its tap opens login marked as coming from
        // the order tab.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.rl_nologin_pager).getVisibility());
        tab.getView().findViewById(R.id.tv_nologin_page).performClick();
        Intent login = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(TLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromOrder", false));
    }

    @Test
    public void withNoOrdersItShowsTheNoOrderPageAndStopsTheSpinner() {
        Orders.signIn();
        TOrderFragment tab = Orders.orderTab();
        View noOrder = tab.getView().findViewById(R.id.rl_noeverorder_page);
        Backend.await(() -> noOrder.getVisibility() == View.VISIBLE);
        // An empty answer shows the no-order page and also stops the refresh spinner.
        assertFalse(((TRefreshLayout) tab.getView().findViewById(R.id.srl_order_pager)).isRefreshing());
    }

    @Test
    public void cardsBySatisfiedAndNotSatisfied() {
        TLoginResult user = Orders.signIn();
        Orders.order(user);
        JsonObject satisfied = Orders.order(user);
        // Three orders are placed: the oldest stays unpaid, the other two are paid with
        // `Orders.pay` given 2. Newest first, card 2 is the unpaid one.
        Orders.pay(user, satisfied, 2);
        Orders.pay(user, Orders.order(user), 2);
        TOrderFragment tab = Orders.orderTab();
        View page = tab.getView();
        // newest first: two stages offering their pictures, then one to pay
        assertEquals("待确认", text(card(tab, 0), R.id.tv_order_waitconfig));
        assertEquals(View.VISIBLE, card(tab, 1).findViewById(R.id.tv_order_satisfy).getVisibility());
        assertEquals("待支付", text(card(tab, 2), R.id.tv_order_waitconfig));
        assertEquals(View.VISIBLE, card(tab, 2).findViewById(R.id.tv_order_pay).getVisibility());

        card(tab, 0).findViewById(R.id.tv_order_notsatisfy).performClick();
        View notSatisfied = page.findViewById(R.id.ll_dialog_notsatisfy);
        // Confirming without a reason only raises a toast, and the dialog stays.
        notSatisfied.findViewById(R.id.tv_notsatisfydialog_confirm).performClick();
        assertEquals(" 请您选择不满意的原因", ShadowToast.getTextOfLatestToast());
        notSatisfied.findViewById(R.id.iv_notsatisfydialog_reason1).performClick();
        notSatisfied.findViewById(R.id.tv_notsatisfydialog_confirm).performClick();
        Backend.await(() -> notSatisfied.getVisibility() == View.GONE);
        // With a reason chosen, the dialog hides and the newest card switches to waiting for new
        // pictures.
        Backend.await(() -> text(card(tab, 0), R.id.tv_order_waitconfig).equals("待重新传图"));

        card(tab, 1).findViewById(R.id.tv_order_satisfy).performClick();
        View satisfy = page.findViewById(R.id.rl_dialog_satisfy);
        satisfy.findViewById(R.id.tv_orderdetail_satisfydialog_satisfy).performClick();
        Backend.await(() -> satisfy.getVisibility() == View.GONE);
        // Satisfied opens the success screen for that project, and the card moves on to stage 2
        // awaiting payment.
        SatisfySuccessActivity done = Screens.next(tab.getActivity(), SatisfySuccessActivity.class);
        assertEquals(satisfied.get("projectId").getAsInt(), done.getIntent().getIntExtra("projectId", -1));
        Backend.await(() -> text(card(tab, 1), R.id.tv_order_stage).equals("第2阶段-概念方案"));
        assertEquals("待支付", text(card(tab, 1), R.id.tv_order_waitconfig));
    }

    @Test
    public void allOrdersPageToTheEndAndOpenTheirDetail() {
        TLoginResult user = Orders.signIn();
        for (int i = 0; i < 11; i++) {
            Orders.order(user);
        }
        TOrderFragment tab = Orders.orderTab();
        ListView cards = (ListView) tab.getView().findViewById(R.id.lv_orderpager);
        // With eleven orders the tab shows ten cards and its no-more footer at index 10.
        View tabFooter = card(tab, 10);
        // the tab's no-more footer, after its ten cards, opens nothing
        cards.performItemClick(tabFooter, cards.getHeaderViewsCount() + 10, 0);
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
        card(tab, -1).findViewById(R.id.tv_orderpager_header_allprogress).performClick();
        TAllOrderActivity all = Screens.next(tab.getActivity(), TAllOrderActivity.class);
        ListView list = (ListView) all.findViewById(R.id.lv_allorder);
        TRefreshLayout refresh = (TRefreshLayout) all.findViewById(R.id.trl_allorder);
        // The first page is ten orders plus one footer row.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 1);
        Screens.dragUpAtTheEnd(refresh, list);
        // eleven orders and the no-more footer, the loading footer gone
        Backend.await(() -> list.getAdapter().getCount() == 11 + 1 && list.getFooterViewsCount() == 1);
        Screens.dragUpAtTheEnd(refresh, list);
        // A further drag loads nothing new: the no-more footer shows and the count stays at 11 +
        // 1.
        Backend.await(() -> all.footer_nomorepage.getVisibility() == View.VISIBLE);
        assertEquals(11 + 1, list.getAdapter().getCount());
        // Clicking the footer starts nothing.
        list.performItemClick(all.footer_nomorepage, 11, 0);
        assertNull(shadowOf(all).getNextStartedActivity());

        // Position 10 maps to `tAllOrders` index 10 here, and the detail is opened with that
        // order's project id.
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 0);
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(TOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(all.tAllOrders.get(10).getProjectId(), detail.getIntExtra("projectId", -1));

        // with the server gone a page fails, and both lists can load again
        Backend.server().stop();
        // With the server stopped, a failed page leaves each list with one footer, so both can
        // load again.
        Screens.dragUpAtTheEnd(refresh, list);
        Backend.await(() -> list.getFooterViewsCount() == 1);
        Screens.dragUpAtTheEnd((TRefreshLayout) tab.getView().findViewById(R.id.srl_order_pager), cards);
        Backend.await(() -> cards.getFooterViewsCount() == 1);
    }

    @Test
    public void myDesignPicturesByStageOpenTheViewer() throws Exception {
        TLoginResult user = Orders.signIn();
        JsonObject order = Orders.order(user);
        TOrderFragment tab = Orders.orderTab();
        card(tab, -1).findViewById(R.id.tv_orderpager_header_all).performClick();
        TAllDesignPicAcitivity none = Screens.next(tab.getActivity(), TAllDesignPicAcitivity.class);
        // Before any payment the pictures screen shows its no-picture view.
        Backend.await(() -> none.rl_alldesignpic_nodesignpic.getVisibility() == View.VISIBLE);

        Orders.pay(user, order, 2);
        // After paying, the header's image opens the pictures screen again.
        card(tab, -1).findViewById(R.id.iv_orderpager_header_all).performClick();
        TAllDesignPicAcitivity pictures = Screens.next(tab.getActivity(), TAllDesignPicAcitivity.class);
        ListView stages = (ListView) pictures.findViewById(R.id.lv_alldesignpic);
        Backend.await(() -> stages.getAdapter() != null);
        View plans = Orders.row(pictures, R.id.lv_alldesignpic, 0);
        assertEquals("平面图", text(plans, R.id.tv_alldesignpic_item_title));
        GridView grid = (GridView) plans.findViewById(R.id.gv_alldesignpic_item);
        // The first stage has two pictures and the second stage none.
        assertEquals(2, grid.getAdapter().getCount());
        GridView concepts = (GridView) Orders.row(pictures, R.id.lv_alldesignpic, 1)
                .findViewById(R.id.gv_alldesignpic_item);
        assertEquals(0, concepts.getAdapter().getCount());

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_alldesignpic_item_item).performClick();
        TSlidePicActivity viewer = Screens.next(pictures, TSlidePicActivity.class);
        // Tapping the second picture opens the viewer at "(2/2)" with the designer's name and the
        // stage title.
        assertEquals("林一舟-平面图(2/2)", text(viewer, R.id.tv_slidepic_title));

        // a file where the pictures' folder goes: saving the picture fails, and says so
        Files.write(new File(Environment.getExternalStorageDirectory(), "sjbhome").toPath(), new byte[0]);
        // A plain file sits where the pictures' folder goes, and write permission is granted, so
        // the save is attempted and fails.
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.iv_slidepic_download).performClick();
        Backend.await(() -> "下载失败!".equals(ShadowToast.getTextOfLatestToast()));
        // The failure toast shows and the progress dialog `pd` has been closed.
        assertFalse(viewer.pd.isShowing());
    }

    @Test
    public void helpCentreListsTheQuestionsAndOpensOne() {
        TOrderFragment tab = Orders.orderTab();
        tab.getView().findViewById(R.id.rl_order_pager_ask).performClick();
        TQuestionListAcitivity help = Screens.next(tab.getActivity(), TQuestionListAcitivity.class);
        ListView questions = (ListView) help.findViewById(R.id.lv_questionlist);
        Backend.await(() -> questions.getAdapter() != null);
        // One header row plus six questions; the header carries the phone line.
        assertEquals(1 + 6, questions.getAdapter().getCount());
        assertEquals("4006905555 转 5555", text(help, R.id.tv_questionlist_header_phone));
        View third = Orders.row(help, R.id.lv_questionlist, 2);
        assertEquals("对设计不满意怎么办?", text(third, R.id.tv_questionlist_item));
        third.findViewById(R.id.tv_questionlist_item).performClick();
        TQuestionDetailAcitivity answer = Screens.next(help, TQuestionDetailAcitivity.class);
        String url = shadowOf((WebView) answer.findViewById(R.id.wv_questiondetail)).getLastLoadedUrl();
        // The third row opens the detail page whose address ends with question id 3.
        assertTrue(url, url.endsWith("action=detail&qid=3"));
    }
}
