/*
 * Logs a user in with a phone number and an SMS code. Requesting a code calls TLoginAPI.getSms;
 * processSmsResultData then starts a 60-second resend countdown. Typing 6 digits reveals the login
 * button, and processLoginResult acts on tLoginResult once it is set. A known user is stored in
 * LoginState and the calling screen is told through EventBus. An unknown number goes on to
 * TRegistActivity with the phone, the code and the origin flags. With isReLogin, both paths out of
 * this screen return to TMainActivity.
 */
package com.lorvelia.designer.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TLoginAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TLoginToAuthorEventMsg;
import com.lorvelia.design.netsdk.entity.TLoginToMyEventMsg;
import com.lorvelia.design.netsdk.entity.TLoginToOrderEventMsg;
import com.lorvelia.design.netsdk.entity.TLoginToProDetailEventMsg;
import com.lorvelia.design.netsdk.entity.TSmsResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.designer.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

public class TLoginActivity extends TBaseActivity {


    private EditText et_login_phone, et_login_verification;
    TextView tv_login_getverification;
    private TextView tv_login_tologin_unable, tv_login_tologin_able;
    LinearLayout ll_login_doingVerification;

    private TSmsResult tSmsResult;
    private String mobile;

    private boolean isThisLogin = false;//是否是当前用户登录的
    private boolean isReLogin = false;//是否是被动登录的，即退出登录后再登录的
    /**
     * These record which screen asked for the login. sendEventMsg notifies only the first one that
     * is true, and all four are passed on to registration.
     */
    private boolean isFromMy = false, isFromOrder = false, isFromProDetail = false, isFromAuthor = false;

    /**
     * Cancelled in onDestroy, so its ticks stop once the screen is gone.
     */
    CountDownTimer countDownTimer;

    private boolean flag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolBar looks up its toolbar.
        setContentView(R.layout.activity_login);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("手机号快捷登录");
    }

    @Override
    public void initView() {
        ll_login_doingVerification = (LinearLayout) findViewById(R.id.ll_login_doingVerification);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_verification = (EditText) findViewById(R.id.et_login_verification);
        tv_login_getverification = (TextView) findViewById(R.id.tv_login_getverification);
        tv_login_tologin_unable = (TextView) findViewById(R.id.tv_login_tologin_unable);
        tv_login_tologin_able = (TextView) findViewById(R.id.tv_login_tologin_able);

        // Both fields bring up a numeric keyboard.
        et_login_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_login_verification.setInputType(InputType.TYPE_CLASS_NUMBER);

        et_login_phone.addTextChangedListener(new PhoneTextWatcher());
        et_login_verification.addTextChangedListener(new VerificationTextWatcher());

        // The login button is a pair of views. The inactive one shows until six code digits are
        // typed, and only the active one has a click listener.
        tv_login_tologin_unable.setVisibility(View.VISIBLE);
        tv_login_tologin_able.setVisibility(View.GONE);
        // Starts selected. PhoneTextWatcher deselects it at 11 characters, and a click that sends
        // a code selects it again.
        tv_login_getverification.setSelected(true);

        tv_login_getverification.setOnClickListener(new LoginClickListener());
        tv_login_tologin_able.setOnClickListener(new LoginClickListener());

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A number with no account has ended the re-login before registration opened.
        if (isReLogin) {
            endReLogin();
        }
    }

    /**
     * Ends a re-login. If nobody logged in on this screen, the login state is cleared.
     * TMainActivity is then started with CLEAR_TOP, which finishes the activities above it in the
     * task.
     */
    private void endReLogin() {
        if (!isThisLogin) {
            LoginState.getInstance().setLogin(false);
        }
        Intent intent = new Intent(this, TMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    private class PhoneTextWatcher implements TextWatcher {
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can check its length.
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 characters deselects the get-code button. Shorter input does not select
            // it again.
            if (s.toString().length() == 11) {
                tv_login_getverification.setSelected(false);
            }
            selectionStart = et_login_phone.getSelectionStart();
            selectionEnd = et_login_phone.getSelectionEnd();
            // Past 11 characters, the character just before the cursor is removed. For example,
            // with the cursor at 12, index 11 is deleted. The deletion re-enters this watcher with
            // 11 characters, which ends the loop.
            if (lastText.length() > 11) {
                s.delete(selectionStart - 1, selectionEnd);
            }
        }
    }

    private class VerificationTextWatcher implements TextWatcher {
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly six digits swaps in the active login button. Nothing swaps it back if digits
            // are later removed.
            if (lastText.length() == 6) {
                tv_login_tologin_unable.setVisibility(View.GONE);
                tv_login_tologin_able.setVisibility(View.VISIBLE);
            }
            // Deleting index 6 keeps the first six characters of the edited text. For example,
            // typing 9 before 123456 leaves 912345.
            if (lastText.length() > 6) {
                s.delete(6, 7);
            }
        }
    }

    private class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_login_getverification:
                    // Only a number that PhoneUtils.isPhoneNumber accepts triggers the SMS
                    // request. Anything else just shows a toast.
                    if (PhoneUtils.isPhoneNumber(et_login_phone.getText().toString())) {
                        tv_login_getverification.setSelected(true);
                        getVerification();
                    } else {
                        Toast.makeText(TLoginActivity.this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_login_tologin_able:
                    checkAndLogin();
                    break;
            }
        }
    }

    private void checkAndLogin() {
        LoginResultListener responseListener = new LoginResultListener(this);
        // Sends the phone field's current text, not the mobile saved when the code was requested,
        // together with the code as typed.
        TLoginAPI.getLoginData(et_login_phone.getText().toString(), et_login_verification.getText().toString(), responseListener);
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        isFromMy = getIntent().getBooleanExtra("isFromMy", false);
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        isFromProDetail = getIntent().getBooleanExtra("isFromProDetail", false);
        isFromAuthor = getIntent().getBooleanExtra("isFromAuthor", false);
        isReLogin = getIntent().getBooleanExtra("isReLogin", false);


    }

    /**
     * Must be set before processLoginResult is called. Nothing else here reads it.
     */
    TLoginResult tLoginResult;

    final void processLoginResult() {
        if (tLoginResult.isUser()) {
            LoginState.getInstance().setUser(tLoginResult);
            // Setting isThisLogin stops endReLogin, which onDestroy runs, from logging the new
            // user out again.
            if (isReLogin) {
                isThisLogin = true;
                finish();
            }
            sendEventMsg();
            finish();
        } else {
            if (isReLogin) {
                // Done here, not in onDestroy, whose CLEAR_TOP would close registration too.
                endReLogin();
                // Cleared so onDestroy does not run endReLogin a second time.
                isReLogin = false;
            }
            Intent i = new Intent(this, TRegistActivity.class);
            // Registration gets the number the code was sent to and the trimmed code. It also gets
            // the origin flags, so it can notify the same screen after sign-up.
            i.putExtra("mobile", mobile);
            i.putExtra("smsCode", et_login_verification.getText().toString().trim());
            i.putExtra("isFromMy", isFromMy);
            i.putExtra("isFromOrder", isFromOrder);
            i.putExtra("isFromProDetail", isFromProDetail);
            i.putExtra("isFromAuthor", isFromAuthor);
            startActivity(i);
            finish();
        }
    }

    private void sendEventMsg() {
        // Only the first true flag is posted, checked in the order My, Order, ProDetail, Author.
        // That flag is then cleared, so a repeat call posts nothing for it.
        if (isFromMy) {
            EventBus.getDefault().post(new TLoginToMyEventMsg());
            isFromMy = false;
        } else if (isFromOrder) {
            EventBus.getDefault().post(new TLoginToOrderEventMsg());
            isFromOrder = false;
        } else if (isFromProDetail) {
            EventBus.getDefault().post(new TLoginToProDetailEventMsg());
            isFromProDetail = false;
        } else if (isFromAuthor) {
            EventBus.getDefault().post(new TLoginToAuthorEventMsg());
            isFromAuthor = false;
        }
    }

    private void getVerification() {
        // Shows the in-progress view and moves focus to the code field while the SMS request runs.
        // processSmsResultData hides the view again.
        ll_login_doingVerification.setVisibility(View.VISIBLE);
        et_login_phone.clearFocus();
        et_login_verification.requestFocus();
        // Saved here so registration receives the number the code was actually sent to.
        mobile = et_login_phone.getText().toString();
        TLoginAPI.getSms(mobile, new SmsCodeListener(this));
    }

    final void processSmsResultData() {
        ll_login_doingVerification.setVisibility(View.GONE);
        // Any running countdown is cancelled first, so two timers never update the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A 60000 ms countdown that ticks every 1000 ms and is given this activity.
        countDownTimer = new VerificationCountDownTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }


    final void setDownTimeShow(long millisUntilFinished) {
        // Above 60 seconds, whole minutes are shown rounded up, so 90000 ms gives 2m. Otherwise
        // seconds are shown rounded down, so 59500 ms gives 59s.
        if (millisUntilFinished / 1000 > 60) {
            tv_login_getverification.setText("重新获取 " + (int) Math.ceil(millisUntilFinished / 60000.0) + "m");
        } else {
            tv_login_getverification.setText("重新获取 " + millisUntilFinished / 1000 + "s");
        }
    }
}
