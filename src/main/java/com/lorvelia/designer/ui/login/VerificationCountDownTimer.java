/*
 * Drives the countdown on TLoginActivity's get-code button. Each tick passes the remaining
 * milliseconds to setDownTimeShow. When time runs out, the button shows the retry label again and
 * its selected state is cleared.
 */
package com.lorvelia.designer.ui.login;

import android.os.CountDownTimer;

class VerificationCountDownTimer extends CountDownTimer {

    final TLoginActivity activity;

    //   millisInFuture总时间  countDownInterval 间隔时间
    VerificationCountDownTimer(TLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.setDownTimeShow(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        activity.tv_login_getverification.setText("重新获取");
        activity.tv_login_getverification.setSelected(false);
    }

}
