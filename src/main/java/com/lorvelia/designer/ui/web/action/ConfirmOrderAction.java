/*
 * When the user is logged in, turns the bridge JSON parameters into a TWebAction with Gson and
 * opens the confirm-order screen, passing the order fields and the user's uid and token as intent
 * extras. Otherwise it opens the login screen instead. Accounts whose identity is 1 get a toast
 * rather than the order screen.
 */
package com.lorvelia.designer.ui.web.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TWebAction;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.order.TConfirmOrderAcitivity;
import com.lorvelia.designer.ui.web.bridge.BridgeAction;
import com.lorvelia.designer.utils.LoginState;

import org.json.JSONException;
import org.json.JSONObject;

//跳转到确认订单页
public class ConfirmOrderAction implements BridgeAction {

    private Context context;
    private JSONObject params;

    @Override
    public void handle(Context context, JSONObject params) throws JSONException {
        this.context = context;
        this.params = params;
        // Without login only the login screen opens; nothing in this class resumes the order once
        // login finishes.
        if (LoginState.getInstance().isLoggedIn()) {
            confirmOrder(context, params);
        } else {
            context.startActivity(new Intent(context, TLoginActivity.class));
        }
    }

    @NonNull
    private void confirmOrder(Context context, JSONObject params) {
        // The cast assumes the stored user is a TLoginResult, which the login check above is
        // relied on to guarantee.
        TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
        int uid = user.getUid();
        String token = user.getToken();
        // The TypeToken subclass supplies TWebAction as the target type for Gson.
        TWebAction action = new Gson().fromJson(params.toString(), new ConfirmOrderActionType(this).getType());
        // Identity 1 blocks ordering; the toast tells designers they cannot place orders.
        if (user.getIdentity() == 1) {
            Toast.makeText(context, "您是设计师,无法下单哦 ", Toast.LENGTH_SHORT).show();
        } else {
            // The later cast requires context to be an Activity, or a ClassCastException is
            // thrown.
            Intent intent = new Intent(context, TConfirmOrderAcitivity.class);
            intent.putExtra("sid", action.getSid());
            intent.putExtra("to8to_token", token);
            intent.putExtra("uid", uid);
            intent.putExtra("nick", action.getNick());
            intent.putExtra("servicePrice", action.getService_price());
            intent.putExtra("serviceType", action.getService_type());
            intent.putExtra("minArea", action.getMinArea());
            ((Activity) context).startActivity(intent);
        }
    }
}
