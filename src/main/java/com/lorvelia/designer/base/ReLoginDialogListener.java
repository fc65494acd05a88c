/*
 * Dialog button listener that opens the login screen from the receiver's activity and adds a
 * boolean extra isReLogin set to true.
 */
package com.lorvelia.designer.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvelia.designer.ui.login.TLoginActivity;

class ReLoginDialogListener implements DialogInterface.OnClickListener {

    final TBaseActivity.ReLoginReceiver receiver;


    ReLoginDialogListener(TBaseActivity.ReLoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //重新登录
        Intent intent = new Intent(receiver.activity, TLoginActivity.class);
        intent.putExtra("isReLogin", true);
        // The which argument is ignored, so any button that uses this listener starts the login
        // screen.
        receiver.activity.startActivity(intent);
    }
}
