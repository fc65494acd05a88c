/*
 * Lets a phone number without an account choose an identity and register with it. The mobile, SMS
 * code and origin flags come from the login screen's intent. The confirm button starts as an
 * inactive view and switches to the active one after the first identity tap. Confirming sends
 * mobile, code and identity through TRegistAPI. Once tRegisterResult is set, processData stores
 * the new user in LoginState, notifies the calling screen through EventBus, and closes.
 */
package com.lorvelia.designer.ui.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.design.netsdk.api.TRegistAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TLoginToAuthorEventMsg;
import com.lorvelia.design.netsdk.entity.TLoginToMyEventMsg;
import com.lorvelia.design.netsdk.entity.TLoginToOrderEventMsg;
import com.lorvelia.design.netsdk.entity.TLoginToProDetailEventMsg;
import com.lorvelia.design.netsdk.entity.TRegisterResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.LoginState;

import de.greenrobot.event.EventBus;

public class TRegistActivity extends TBaseActivity {

    private ImageView ivregistdesigner, ivregistcustom;
    private TextView tv_regist_confirm_unable, tv_regist_confirm_able;
    private int identity = 0;//0为客户身份，1为设计师身份
    private String mobile, smsCode;
    private String token;
    private int uid;
    /**
     * Stays true until the first identity tap, which is the only one that swaps the confirm views.
     * Later taps only move the selection.
     */
    private boolean isFirstSelect = true;
    private boolean isFromMy = false, isFromOrder = false, isFromProDetail = false, isFromAuthor = false;//用来标记当前用户登录后,登录事件所从属的界面


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initToolBar looks up its toolbar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tregist);
        initToolBar();
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        // Both values are forwarded unchanged to the register request.
        mobile = getIntent().getStringExtra("mobile");
        smsCode = getIntent().getStringExtra("smsCode");

        isFromMy = getIntent().getBooleanExtra("isFromMy", false);
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        isFromProDetail = getIntent().getBooleanExtra("isFromProDetail", false);
        isFromAuthor = getIntent().getBooleanExtra("isFromAuthor", false);
    }

    @Override
    public void initView() {
        ivregistdesigner = (ImageView) findViewById(R.id.iv_regist_designer);
        ivregistcustom = (ImageView) findViewById(R.id.iv_regist_custom);
        tv_regist_confirm_unable = (TextView) findViewById(R.id.tv_regist_confirm_unable);
        tv_regist_confirm_able = (TextView) findViewById(R.id.tv_regist_confirm_able);

        ivregistdesigner.setOnClickListener(new IdentityClickListener());
        ivregistcustom.setOnClickListener(new IdentityClickListener());
        // The inactive confirm view also gets the listener, but onClick has no case for its id, so
        // tapping it does nothing.
        tv_regist_confirm_unable.setOnClickListener(new IdentityClickListener());
        tv_regist_confirm_able.setOnClickListener(new IdentityClickListener());

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("选择身份");
    }

    @Override
    public void initData() {
        // Starts with neither image selected, so identity keeps its default until a tap, and only
        // the inactive confirm view shows.
        ivregistcustom.setSelected(false);
        ivregistdesigner.setSelected(false);
        tv_regist_confirm_unable.setVisibility(View.VISIBLE);
        tv_regist_confirm_able.setVisibility(View.GONE);
    }

    private class IdentityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_regist_custom:
                    // A tap on the identity that is already selected is ignored. Otherwise the two
                    // images stay mutually exclusive and identity follows the choice.
                    if (!ivregistcustom.isSelected()) {
                        ivregistcustom.setSelected(true);
                        ivregistdesigner.setSelected(false);
                        identity = 0;
                        if (isFirstSelect) {
                            tv_regist_confirm_unable.setVisibility(View.GONE);
                            tv_regist_confirm_able.setVisibility(View.VISIBLE);
                        }
                        isFirstSelect = false;
                    }
                    break;
                case R.id.iv_regist_designer:
                    if (!ivregistdesigner.isSelected()) {
                        ivregistdesigner.setSelected(true);
                        ivregistcustom.setSelected(false);
                        identity = 1;
                        if (isFirstSelect) {
                            tv_regist_confirm_unable.setVisibility(View.GONE);
                            tv_regist_confirm_able.setVisibility(View.VISIBLE);
                        }
                        isFirstSelect = false;
                    }
                    break;
                case R.id.tv_regist_confirm_able:
                    // Reachable only once an identity tap has revealed the active confirm view.
                    upDataToService();
                    break;
            }
        }
    }

    private void upDataToService() {
        // A progress dialog shows while the request runs. A new listener, given this activity,
        // handles each request.
        showProgressDialog();
        RegistResultListener responseListener = new RegistResultListener(this);
        TRegistAPI.getRegisterResult(mobile, smsCode, identity, responseListener);
    }

    /**
     * Must be set before processData is called, which is the only place that reads it.
     */
    TRegisterResult tRegisterResult;

    final void processData() {
        // Builds a login result from the registration's identity, uid and token, with false as the
        // first argument. It is stored as the current user, just as the login screen stores a
        // known user.
        TLoginResult tLoginResult = new TLoginResult(false, tRegisterResult.getIdentity(), tRegisterResult.getUid(), tRegisterResult.getToken());
        LoginState.getInstance().setUser(tLoginResult);
        sendEventMsg();
        // Closing here returns to whatever screen is below, since the login screen already
        // finished itself when it opened this one.
        finish();
    }

    private void sendEventMsg() {
        // Same order and one-shot clearing as the login screen: only the first true flag is
        // posted.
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
}
