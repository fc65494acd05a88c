package com.lorvelia.update;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the dialog of the native update. It is a plain {@link AlertDialog.Builder}, so the
 * dialog it shows is exactly an {@link AlertDialog}, whose buttons the update code can keep
 * from closing it.
 */
public class CustomDialogBuilder extends AlertDialog.Builder {

    public CustomDialogBuilder(Context context) {
        super(context);
    }
}
