package com.lorvelia.designer.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.ui.home.TProDetailActivity;
import com.lorvelia.designer.ui.web.bridge.JsBridge;
import com.lorvelia.designer.utils.LoginState;

import org.robolectric.Robolectric;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the order tests share: a customer and orders set up on the replacement as its other
 * clients would (the SMS code it issued, the pay provider's notification), and the ways a user
 * reaches the order screens.
 */
public final class Orders {

    private Orders() {
    }

    static String get(String url) {
        try {
            return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** One API call to the replacement; returns its data. */
    static JsonObject api(String query) {
        String body = get(Backend.server().apiUrl() + "?" + query);
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        assertEquals(body, 0, answer.get("errorCode").getAsInt());
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
    }

    /** Registers a new customer with the SMS code the replacement issued, and signs the app in. */
    public static TLoginResult signIn() {
        api("module=sms&action=reg&mobile=m");
        JsonObject user = api("module=user&action=register&mobile=m&identity=0&smsCode="
                + Backend.server().lastSmsCode());
        TLoginResult signedIn = new TLoginResult(true, 0, user.get("uid").getAsInt(), user.get("token").getAsString());
        LoginState.getInstance().setUser(signedIn);
        return signedIn;
    }

    private static String user(TLoginResult user) {
        return "uid=" + user.getUid() + "&to8to_token=" + user.getToken();
    }

    /** Orders 林一舟's 普通家装 (1011) for 100 m²; returns the replacement's answer. */
    public static JsonObject order(TLoginResult user) {
        return api(user(user) + "&module=order&action=confirm&sid=1011&area=100");
    }

    /**
     * The pay provider's notice that the order's first stage is paid, then as many reads of the
     * orders: the first has the designer upload the stage's pictures, the second offers them.
     */
    public static void pay(TLoginResult user, JsonObject order, int reads) {
        assertEquals("success", get(Backend.server().baseUrl() + "/notify/pay?out_trade_no="
                + order.get("orderNumber").getAsString()));
        for (int i = 0; i < reads; i++) {
            api(user(user) + "&module=order&action=list");
        }
    }

    static JsonObject detail(TLoginResult user, int projectId) {
        return api(user(user) + "&module=order&action=detail&projectId=" + projectId);
    }

    /** Work 1's detail (林一舟, 普通家装), its order button tapped: the confirm screen. */
    static TConfirmOrderAcitivity confirmScreen() {
        Activity work = Robolectric.buildActivity(TProDetailActivity.class, new Intent().putExtra("pid", 1))
                .setup().get();
        TextView title = (TextView) work.findViewById(R.id.tv_prodetail_title);
        Backend.await(() -> title.getText().length() > 0);
        work.findViewById(R.id.tv_prodetail_toorder).performClick();
        return Screens.next(work, TConfirmOrderAcitivity.class);
    }

    /** The main screen opened on its order tab. */
    static TOrderFragment orderTab() {
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_order).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TOrderFragment) {
                return (TOrderFragment) fragment;
            }
        }
        throw new AssertionError("no order tab");
    }

    /** The order tab's i-th card (-1: the list's header), once the tab's list is there. */
    static View card(TOrderFragment tab, int i) {
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_orderpager);
        Backend.await(() -> list.getAdapter() != null);
        return row(list, i);
    }

    /** The detail of the order tab's i-th card, opened with a tap on its stage, once it has loaded. */
    static TOrderDetailActivity detailFromTab(int i) {
        TOrderFragment tab = orderTab();
        card(tab, i).findViewById(R.id.tv_order_stage).performClick();
        TOrderDetailActivity detail = Screens.next(tab.getActivity(), TOrderDetailActivity.class);
        ListView stages = (ListView) detail.findViewById(R.id.lv_orderdetail);
        Backend.await(() -> stages.getAdapter() != null);
        return detail;
    }

    /** A list's row i after its header (-1: the header). */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static View row(Activity screen, int listId, int i) {
        return row((ListView) screen.findViewById(listId), i);
    }

    /** The argument the replacement's page passes to the app's bridge (sjb.invoke). */
    static String bridgeCall(String pageUrl) {
        String page = get(pageUrl);
        int start = page.indexOf("sjb.invoke(") + "sjb.invoke(".length();
        return new Gson().fromJson(page.substring(start, page.indexOf(");}else", start)), String.class);
    }

    /** Calls a web screen's bridge on a thread of its own with a Looper, as WebView's bridge thread is. */
    static void invokeBridge(Activity web, String call) throws InterruptedException {
        JsBridge.JsInterface sjb = (JsBridge.JsInterface) shadowOf((WebView) web.findViewById(R.id.web_content))
                .getJavascriptInterface("sjb");
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                Looper.prepare();
                sjb.invoke(call);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }
}
