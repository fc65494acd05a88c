/*
 * Covers placing an order from the confirm screen and the payment paths that follow.
 * `Orders.confirmScreen` opens the confirm screen for a signed-in user; `confirmed` taps confirm,
 * waits for that screen to finish and returns the pay screen it started, which then reads the
 * order back from the server by its `projectId`. Payment results are fed in by hand: an async task
 * run inline, a WeChat response handed to the pay entry activity, and the give-up dialog's button.
 */
package com.lorvelia.designer.ui.order;

import static com.lorvelia.designer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
import com.lorvelia.designer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPlaceAndPayTest {

    @Test
    public void placingAnOrderFromAWork() {
        TLoginResult user = Orders.signIn();
        TConfirmOrderAcitivity confirm = Orders.confirmScreen();
        assertEquals("林一舟", text(confirm, R.id.tv_confirmorder_designer));
        EditText area = (EditText) confirm.findViewById(R.id.et_confirmorder_area);
        area.setText("");
        // An empty area only raises a toast and places nothing.
        confirm.findViewById(R.id.tv_confirmorder_confirm).performClick();
        assertEquals("请您输入装修面积", ShadowToast.getTextOfLatestToast());
        // under the minimum of 60 m² it is priced at 60 m² × 120
        area.setText("45");
        // 45 m² is under the 60 m² minimum, so the total is 60 × 120 = 7200, and the amount due
        // now is 2160, i.e. 0.3 × 7200.
        assertEquals("7200", text(confirm, R.id.tv_confirmorder_totalprice));
        assertEquals("2160", text(confirm, R.id.tv_confirmorder_needprice));

        confirm.findViewById(R.id.tv_confirmorder_location).performClick();
        TLocationActivity cities = Screens.next(confirm, TLocationActivity.class);
        ExpandableListView provinces = (ExpandableListView) cities.findViewById(R.id.elv_city);
        // The city list nests a grid of cities inside each group; group 1, child 0 holds the grid,
        // and the first city in it is tapped.
        GridView beijing = (GridView) provinces.getExpandableListAdapter().getChildView(1, 0, true, null, provinces)
                .findViewById(R.id.gv_city_item_item);
        beijing.getAdapter().getView(0, null, beijing).findViewById(R.id.tv_city_item_item_city).performClick();
        // Picking a city closes the city screen and writes the location onto the confirm screen.
        assertTrue(cities.isFinishing());
        assertEquals("北京 北京", text(confirm, R.id.tv_confirmorder_location));

        confirm.findViewById(R.id.tv_confirmorder_message).performClick();
        TMessageActivity message = Screens.next(confirm, TMessageActivity.class);
        ((EditText) message.findViewById(R.id.et_message)).setText("客厅想要开放式");
        message.findViewById(R.id.tv_message_confirm_havemessage).performClick();
        // The confirm screen shows the typed message followed by "...".
        assertEquals("客厅想要开放式...", text(confirm, R.id.tv_confirmorder_message));

        TOrderPayActivity pay = confirmed(confirm);
        // The pay screen asks for the first stage's 2160.
        assertEquals("2160", text(pay, R.id.tv_orderpay_price));
        assertEquals("第1阶段", text(pay, R.id.tv_orderpay_progress));
        JsonObject trade = Orders.detail(user, Integer.parseInt(pay.projectId)).getAsJsonObject("trade");
        // The server keeps the typed area of 45, while the price uses the 60 m² minimum; the
        // address is the location label without its space.
        assertEquals(45, trade.get("zarea").getAsInt());
        assertEquals("北京北京", trade.get("address").getAsString());
        assertEquals(7200, trade.get("orderPrice").getAsInt());
    }

    @Test
    public void theLocatedCityIsTheOrdersCity() {
        TLoginResult user = Orders.signIn();
        TConfirmOrderAcitivity confirm = Orders.confirmScreen();
        // the user allows locating, and AMap's fix comes before its client reports anything else
        confirm.onRequestPermissionsResult(123, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // A fake fix whose getters return fixed names; the label shows each name without its last
        // character, and the city code becomes the order's city id.
        confirm.onLocationChanged(new AMapLocation("lbs") {
            @Override
            public String getProvince() {
                return "浙江省";
            }

            @Override
            public String getCity() {
                return "杭州市";
            }

            @Override
            public String getCityCode() {
                return "0571";
            }
        });
        assertEquals("浙江 杭州", text(confirm, R.id.tv_confirmorder_location));

        TOrderPayActivity pay = confirmed(confirm);
        JsonObject trade = Orders.detail(user, Integer.parseInt(pay.projectId)).getAsJsonObject("trade");
        assertEquals("浙江杭州", trade.get("address").getAsString());
        assertEquals("0571", trade.get("cityId").getAsString());
    }

    /** The confirm screen's order confirmed: its pay screen. */
    private static TOrderPayActivity confirmed(TConfirmOrderAcitivity confirm) {
        // Confirming waits on the server, so the pay screen is looked for only after the confirm
        // screen finishes.
        confirm.findViewById(R.id.tv_confirmorder_confirm).performClick();
        Backend.await(confirm::isFinishing);
        return Screens.next(confirm, TOrderPayActivity.class);
    }

    /** A new order confirmed for work 1: its pay screen. */
    private static TOrderPayActivity payScreen() {
        // Every pay-screen test starts from a fresh sign-in and a new order.
        Orders.signIn();
        return confirmed(Orders.confirmScreen());
    }

    @Test
    public void alipayAnswersCancelledAndThePayScreenStays() {
        TOrderPayActivity pay = payScreen();
        // the pay task's background part runs on the tap, its result on the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The first payment option is selected by default.
        assertTrue(pay.findViewById(R.id.iv_orderpay_cb0).isSelected());
        // Cleared so that the null check below sees only starts caused by the pay tap.
        shadowOf(pay).clearNextStartedActivities();
        pay.findViewById(R.id.tv_orderpay_pay_able).performClick();
        // Idling delivers the task's result; the pay screen stays open and starts nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** WeChat starts the app's pay entry activity after a payment, and the SDK hands it the result. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat launches this activity from outside the app by package-relative name, so the
        // manifest must export it.
        Intent fromWeChat = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity");
        assertTrue(app.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.exported);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5; // a payment's response
            }
        };
        // The entry activity finishes whatever error code it gets.
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return entry;
    }

    @Test
    public void weChatResultReachesThePaySuccessScreen() {
        TOrderPayActivity pay = payScreen();
        // Switches to the second payment option before paying.
        pay.findViewById(R.id.rl_orderpay_cb1).performClick();
        assertTrue(pay.findViewById(R.id.iv_orderpay_cb1).isSelected());

        pay.findViewById(R.id.tv_orderpay_pay_able).performClick();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled WeChat result leaves the pay screen open for another try.
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.tv_orderpay_pay_able).performClick();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // An OK result closes the pay screen and opens the success screen.
        assertTrue(pay.isFinishing());
        TPaySuccessActivity success = Screens.next(pay, TPaySuccessActivity.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_paysuccess).getVisibility());
    }

    @Test
    public void givingUpOpensTheOrdersDetail() {
        TOrderPayActivity pay = payScreen();
        // Going up from the pay screen asks for confirmation first.
        assertTrue(shadowOf(pay).clickMenuItem(android.R.id.home));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认放弃支付？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's effect completes on the main looper, hence the idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        TOrderDetailActivity detail = Screens.next(pay, TOrderDetailActivity.class);
        // The pay screen keeps the project id as a string; the detail receives it as an int extra.
        assertEquals(Integer.parseInt(pay.projectId), detail.getIntent().getIntExtra("projectId", -1));
    }
}
