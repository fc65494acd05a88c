/*
 * Handles the server reply to an order confirmation for TConfirmOrderAcitivity. When data arrives
 * it is stored on the activity and copied into extras for TOrderPayActivity. A TOrderDetailMessage
 * is then posted on the default EventBus, and the confirm screen closes itself. Every outcome
 * (success, empty data or error) dismisses the activity's progress dialog.
 */
package com.lorvelia.designer.ui.order;

import android.content.Intent;
import android.os.Bundle;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TConfirmOrderData;
import com.lorvelia.design.netsdk.entity.TOrderDetailMessage;

import de.greenrobot.event.EventBus;

class ConfirmOrderResponseListener implements TResponseListener<TConfirmOrderData> {
    final TConfirmOrderAcitivity activity;

    ConfirmOrderResponseListener(TConfirmOrderAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TBaseResult<TConfirmOrderData> tConfirmOrderDataTBaseResult) {
        // With null data only the progress dialog is closed and the user stays on this screen.
        if (tConfirmOrderDataTBaseResult.getData() != null) {
            activity.tConfirmOrderData = tConfirmOrderDataTBaseResult.getData();
            Intent intent = new Intent(activity, TOrderPayActivity.class);
            String notifyUrl = activity.tConfirmOrderData.getNotifyUrl();
            String orderName = activity.tConfirmOrderData.getOrderName();
            String orderNumber = activity.tConfirmOrderData.getOrderNumber();
            float orderPrice = activity.tConfirmOrderData.getOrderPrice();
            int orderStage = activity.tConfirmOrderData.getOrderStage();
            String projectId = activity.tConfirmOrderData.getProjectId();
            intent.putExtra("notifyUrl", notifyUrl);
            intent.putExtra("orderName", orderName);
            intent.putExtra("orderNumber", orderNumber);
            intent.putExtra("price", orderPrice);
            // The stage number is wrapped in a label, so a stage of 2 is sent as 第2阶段 under the
            // key progress.
            intent.putExtra("progress", "第" + orderStage + "阶段");
            intent.putExtra("projectId", projectId);
            intent.putExtra("aliPayEncode", activity.tConfirmOrderData.getAliPayEncode());
            intent.putExtra("isFromConfirmOrder", true);
            intent.putExtra("fromWhere", 0);

            // WeChat sign info goes in a separate Bundle as a Serializable under SigninfoEntity.
            // When getWx_res() is null the bundle stays empty and only the plain extras are sent.
            Bundle bundle = new Bundle();
            if (activity.tConfirmOrderData.getWx_res() != null) {    //如果微信方式支付
                bundle.putSerializable("SigninfoEntity", activity.tConfirmOrderData.getWx_res().getSigninfo());
            }
            intent.putExtras(bundle);

            // The event is posted and the dialog dismissed before leaving. finish() runs after
            // startActivity, so this confirm screen is gone once the pay screen has started.
            EventBus.getDefault().post(new TOrderDetailMessage());
            activity.dismissProgressDialog();
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onFinalizeResponse() {

    }

    @Override
    public void onErrorResponse(TErrorEntity tErrorEntity) {
        activity.dismissProgressDialog();
    }
}
