/*
 * Positive-button handler for dialogs built by DialogHelper: on a click it dismisses the dialog,
 * then runs the caller's confirm callback.
 */
package com.lorvelia.designer.utils;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;
    final DialogHelper.DialogCallback callback;

    DialogClickListener(DialogHelper dialogHelper,
                        DialogHelper.DialogCallback callback) {
        this.owner = dialogHelper;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before onConfirm runs, so the callback runs with the dialog
        // already closing.
        dialogInterface.dismiss();
        callback.onConfirm();
    }
}
