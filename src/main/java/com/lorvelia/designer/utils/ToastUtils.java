/*
 * Shows short toasts, either with the application context or with an activity on its UI thread.
 */
package com.lorvelia.designer.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Uses the application context, so it works without an Activity.
     */
    public static void showToast(CharSequence text)
    {
        Toast.makeText(CommonUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastOnUiThread(Activity activity, CharSequence text)
    {
        // The UI thread is recognised by its name "main"; there, a null activity shows nothing,
        // and on any other thread the toast is posted through ToastRunnable.
        if ("main".equalsIgnoreCase(Thread.currentThread().getName()))
        {
            if (null != activity)
            {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            activity.runOnUiThread(new ToastRunnable(activity, text));
        }
    }



}
