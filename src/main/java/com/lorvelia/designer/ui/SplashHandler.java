/*
 * Any message delivered to this handler, whatever its what code, makes the splash activity open
 * the guide or main screen and then finish.
 */
package com.lorvelia.designer.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final TSplashActivity activity;

    SplashHandler(TSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.openGuideOrMain();
        activity.finish();
    }
}
