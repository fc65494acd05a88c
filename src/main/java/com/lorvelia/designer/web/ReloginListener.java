/*
 * Confirms a relogin prompt by reopening TMainActivity with the relogin extra set, then finishes
 * the web activity that raised the prompt.
 */
package com.lorvelia.designer.web;

import android.content.Intent;

import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.utils.DialogHelper;

class ReloginListener implements DialogHelper.DialogCallback {

    final WebJsInterface owner;

    ReloginListener(WebJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent i = new Intent(owner.activity,TMainActivity.class);
        // CLEAR_TOP removes any activities above an existing TMainActivity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("relogin", true);
        owner.activity.startActivity(i);
        owner.close();
    }
}
