/*
 * When the user is logged in, parses the bridge parameters into a TPayBackWebAction and opens the
 * order detail screen with the project id, token and uid. It then shows a success toast, posts a
 * TOrderCloseMessage on the default EventBus and finishes the current Activity. If not logged in,
 * it opens the login screen and keeps the context and parameters. A later LoginState event
 * delivered to onEventMainThread can then finish the same flow.
 */
package com.lorvelia.designer.ui.web.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderCloseMessage;
import com.lorvelia.design.netsdk.entity.TPayBackWebAction;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.order.TOrderDetailActivity;
import com.lorvelia.designer.ui.web.bridge.BridgeAction;
import com.lorvelia.designer.utils.LoginState;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

//跳转到订单详情页并关闭当前页
public class PayBackAction implements BridgeAction {

    private Context context;
    private JSONObject params;
    /**
     * Starts true and is cleared on the first event-driven completion, so any later LoginState
     * events do nothing.
     */
    private boolean submitted = true;

    @Override
    public void handle(Context context, JSONObject params) throws JSONException {

        // Stored because onEventMainThread gets neither the context nor the parameters.
        this.context = context;
        this.params = params;

        if (LoginState.getInstance().isLoggedIn()) {
            completeOrder(context, params);
        } else {
            context.startActivity(new Intent(context, TLoginActivity.class));
        }
    }

    /**
     * The event argument is ignored; the login check reads the singleton instead.
     */
    public void onEventMainThread(LoginState user) {
        if (LoginState.getInstance().isLoggedIn() && submitted) {
            submitted = false;
            completeOrder(context, params);
        }
    }

    @NonNull
    private void completeOrder(Context context, JSONObject params) {
        TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
        int uid = user.getUid();
        String token = user.getToken();
        TPayBackWebAction action = new Gson().fromJson(params.toString(), new PayBackActionType(this).getType());
        Intent intent = new Intent(context, TOrderDetailActivity.class);
        intent.putExtra("projectId", action.getProjectId());
        intent.putExtra("token", token);
        intent.putExtra("uid", uid);
        ((Activity) context).startActivity(intent);
        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
        // Posted before finish so that EventBus subscribers hear of the close while this Activity
        // still exists.
        EventBus.getDefault().post(new TOrderCloseMessage());
        ((Activity)context).finish();
    }
}
