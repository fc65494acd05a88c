/*
 * Checks the order detail screen against orders that the `Orders` helpers create, pay and read
 * back on the replacement server. Each test signs in, places an order, opens the detail from the
 * order tab's first card, and inspects stage rows through `stage` (index -1 is the list header).
 * The web screens' bridge calls are driven by rewriting the address a `WebView` loaded so that it
 * points at the replacement, then handing it to `Orders.invokeBridge`.
 */
package com.lorvelia.designer.ui.order;

import static com.lorvelia.designer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
import com.lorvelia.designer.ui.home.TServiceDetailAcitivity;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.utils.LoginState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /** A stage of the detail's list (-1: its header). */
    private static View stage(TOrderDetailActivity detail, int i) {
        // Index -1 reaches the header; 0 and up reach the stages in order.
        return Orders.row(detail, R.id.lv_orderdetail, i);
    }

    /** The replacement's page at the address a web screen loaded (its host pointed at the replacement). */
    private static String onReplacement(Activity web) {
        String url = shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl();
        return Backend.server().baseUrl() + url.substring(url.indexOf("/app_service/"));
    }

    @Test
    public void cancelWithAReasonClosesEveryStage() {
        TLoginResult user = Orders.signIn();
        // The project id is kept so the server's copy of the order can be read back after the
        // cancel.
        int projectId = Orders.order(user).get("projectId").getAsInt();
        TOrderDetailActivity detail = Orders.detailFromTab(0);
        assertEquals("待支付", text(stage(detail, 0), R.id.tv_orderdetail_state));

        stage(detail, 0).findViewById(R.id.tv_orderdetail_cancleorder).performClick();
        View dialog = detail.findViewById(R.id.rl_orderdetail_ordercanceldialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // Confirming before a reason is chosen only raises a toast, and the dialog stays open.
        dialog.findViewById(R.id.tv_ordercancledialog_confirm).performClick();
        assertEquals("请您选择取消订单的原因!", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_ordercancledialog_reason2).performClick();
        dialog.findViewById(R.id.tv_ordercancledialog_confirm).performClick();
        // With a reason chosen, the dialog hides once the server has answered.
        Backend.await(() -> dialog.getVisibility() == View.GONE);
        assertEquals("订单取消成功!", ShadowToast.getTextOfLatestToast());
        // Every stage on the server must now have status 6.
        for (JsonElement each : Orders.detail(user, projectId).getAsJsonArray("order")) {
            assertEquals(6, each.getAsJsonObject().get("status").getAsInt());
        }
        // the closed order: its stages' titles and prices, no actions
        View closed = stage(detail, 0);
        assertEquals("第1阶段: 平面图设计", text(closed, R.id.tv_orderdetail_item_progress));
        // The closed row keeps its title but has no cancel view at all, so the lookup returns
        // null.
        assertNull(closed.findViewById(R.id.tv_orderdetail_cancleorder));
    }

    @Test
    public void refundPagesBridgeCallOpensTheDetail() throws Exception {
        TLoginResult user = Orders.signIn();
        JsonObject order = Orders.order(user);
        // Stage 0 is paid, so the detail shows it awaiting confirmation and offers a refund.
        Orders.pay(user, order, 0);
        TOrderDetailActivity detail = Orders.detailFromTab(0);
        // the tab's read and the detail's: the designer has uploaded the paid stage's pictures
        assertEquals("待确认", text(stage(detail, 0), R.id.tv_orderdetail_state));
        stage(detail, 0).findViewById(R.id.tv_orderdetail_payback).performClick();
        // The refund tap closes the detail and opens the refund web screen.
        assertTrue(detail.isFinishing());
        TPayBackActivity refund = Screens.next(detail, TPayBackActivity.class);

        // the page's submit: the replacement takes the refund and its answer calls the bridge
        String submit = onReplacement(refund).replace("action=refund&", "action=refundSubmit&");
        // The loaded address's action is switched to the submit action and a reason is appended,
        // e.g. "...?action=refund&id=5" becomes "...?action=refundSubmit&id=5&reason=other".
        Orders.invokeBridge(refund, Orders.bridgeCall(submit + "&reason=other"));
        assertTrue(refund.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        TOrderDetailActivity after = Screens.next(refund, TOrderDetailActivity.class);
        assertEquals(order.get("projectId").getAsInt(), after.getIntent().getIntExtra("projectId", -1));
        // `tOrderDetail` is set only when the reopened detail's load has returned.
        Backend.await(() -> after.tOrderDetail != null);
        assertEquals("退款中", text(stage(after, 0), R.id.tv_orderdetail_state));
    }

    @Test
    public void aStageRowTheListReusesShowsOnlyItsOwnActions() {
        TLoginResult user = Orders.signIn();
        Orders.pay(user, Orders.order(user), 0);
        TOrderDetailActivity detail = Orders.detailFromTab(0);
        View offered = stage(detail, 0);
        assertEquals(View.VISIBLE, offered.findViewById(R.id.tv_orderdetail_satisfy).getVisibility());
        // scrolled, the list hands the first stage's row to the second stage
        ListView stages = (ListView) detail.findViewById(R.id.lv_orderdetail);
        // The first stage's row is passed as the convert view for the second stage, after the
        // header rows, as a scrolling list would do; the row has to reset its own actions.
        View waiting = stages.getAdapter().getView(stages.getHeaderViewsCount() + 1, offered, stages);
        assertEquals("待进行", text(waiting, R.id.tv_orderdetail_state));
        for (int action : new int[] {R.id.tv_orderdetail_satisfy, R.id.tv_orderdetail_notsatisfy,
                R.id.tv_orderdetail_payback}) {
            // The actions are hidden with INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, waiting.findViewById(action).getVisibility());
        }
    }

    @Test
    public void anOrderWithoutItsServiceShowsItsStages() {
        TLoginResult user = Orders.signIn();
        int projectId = Orders.order(user).get("projectId").getAsInt();
        TOrderDetailActivity detail = Orders.detailFromTab(0);
        JsonObject answer = Orders.detail(user, projectId);
        answer.remove("service");
        // Loading is bypassed: the field is set from the server's answer with "service" removed,
        // and `processData` is called by hand.
        detail.tOrderDetail = new Gson().fromJson(answer, TOrderDetail.class);
        detail.processData();
        assertEquals("待支付", text(stage(detail, 0), R.id.tv_orderdetail_state));
        stage(detail, -1).findViewById(R.id.rl_orderdetail_header_nick).performClick();
        stage(detail, -1).findViewById(R.id.rl_orderdetail_header_servicetype).performClick();
        // With no service, the header's taps only raise the no-service toast.
        assertEquals("暂无服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicePagesBridgeCallOpensTheConfirmScreenOrSignIn() throws Exception {
        Orders.order(Orders.signIn());
        TOrderDetailActivity detail = Orders.detailFromTab(0);
        stage(detail, -1).findViewById(R.id.rl_orderdetail_header_servicetype).performClick();
        TServiceDetailAcitivity service = Screens.next(detail, TServiceDetailAcitivity.class);
        // The service page's address on the replacement becomes the bridge call that places an
        // order.
        String order = Orders.bridgeCall(onReplacement(service));

        Orders.invokeBridge(service, order);
        // The bridge call opens the confirm screen filled from the service.
        TConfirmOrderAcitivity confirm = Screens.next(service, TConfirmOrderAcitivity.class);
        assertEquals("林一舟", text(confirm, R.id.tv_confirmorder_designer));
        assertEquals("普通家装", text(confirm, R.id.tv_confirmorder_type));
        assertEquals("120", text(confirm, R.id.tv_confirmorder_price));
        assertEquals("*以建筑面积计价,不满60m²按60m²计算", text(confirm, R.id.tv_confirmorder_minimum));

        // Signed out, the same bridge call opens login instead of the confirm screen.
        LoginState.getInstance().setLogin(false);
        Orders.invokeBridge(service, order);
        assertEquals(TLoginActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }
}
