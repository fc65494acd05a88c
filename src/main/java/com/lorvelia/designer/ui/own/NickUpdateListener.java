/*
 * Handles the reply to the nickname update: success broadcasts a TNewNick and closes the activity,
 * and a failure shows a network toast and keeps it open.
 */
package com.lorvelia.designer.ui.own;

import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TNewNick;

import de.greenrobot.event.EventBus;

class NickUpdateListener implements TResponseListener {
    final TSetNickActivity activity;
    NickUpdateListener(TSetNickActivity activity_){
        activity=activity_;
    }
    public void onResponse(TBaseResult response) {
        // The nickname is read from the field at reply time, and the result itself is not
        // inspected.
        EventBus.getDefault().post(new TNewNick(activity.etsetnicknick.getText().toString()));
        activity.finish();
    }

    public void onErrorResponse(TErrorEntity error) {
        Toast.makeText(activity, "请检查您的网络!",Toast.LENGTH_SHORT).show();
    }

    public void onFinalizeResponse() {
    }
}
