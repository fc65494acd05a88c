/*
 * When run, shows a short toast with a fixed message in the given activity, so a toast can be
 * posted to that activity's UI thread.
 */
package com.lorvelia.designer.utils;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable
{
    final Activity activity;

    final CharSequence message;

    ToastRunnable(Activity activity, CharSequence message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
