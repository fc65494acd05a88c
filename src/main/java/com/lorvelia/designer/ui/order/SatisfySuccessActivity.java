package com.lorvelia.designer.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TNotEvaluateEventMsg;
import com.lorvelia.design.netsdk.entity.TSatisfyEventMsg;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.own.TDoEvaluateActivity;
import com.lorvelia.designer.utils.LoginState;

import de.greenrobot.event.EventBus;

/**
 * Shows the confirmation screen after an order is confirmed, and posts TSatisfyEventMsg on the
 * default EventBus as soon as it is created. Its two buttons either open the order details for
 * projectId or open the evaluation screen for cid, and both close this screen. The isEvaluate flag
 * links the click handler to onDestroy: unless the evaluation button was pressed, destroying the
 * screen posts TNotEvaluateEventMsg.
 */
public class SatisfySuccessActivity extends TBaseActivity {
    private TextView tvsatisfysuccessdetail;
    private TextView tvsatisfysuccessevaluate;
    private int projectId,commentId,cid;
    /**
     * Set only by the evaluation button, and read in onDestroy to decide whether
     * TNotEvaluateEventMsg is posted.
     */
    private boolean isEvaluate=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satisfy_success);
        initToolBar();
        // Because this is posted in onCreate, subscribers learn of the confirmation even if the
        // user leaves without pressing either button.
        EventBus.getDefault().post(new TSatisfyEventMsg());
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        projectId = getIntent().getIntExtra("projectId",-1);
        commentId = getIntent().getIntExtra("commentId",-1);
        // Unlike projectId and commentId, cid falls back to 1 rather than -1, so the evaluation
        // screen gets 1 when the caller passed no cid.
        cid = getIntent().getIntExtra("cid",1);
    }

    @Override
    public void initView() {
        tvsatisfysuccessdetail = (TextView) findViewById(R.id.tv_satisfysuccess_detail);
        tvsatisfysuccessevaluate = (TextView) findViewById(R.id.tv_satisfysuccess_evaluate);
        tvsatisfysuccessdetail.setOnClickListener(new SatisfyClickListener());
        tvsatisfysuccessevaluate.setOnClickListener(new SatisfyClickListener());
    }

    @Override
    public void initData() {
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("确认成功");     // 设置Toolbar标题
    }

    /**
     * Each button gets its own instance, and the clicked view's id picks the branch.
     */
    private class SatisfyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_satisfysuccess_detail:
                    Intent intent = new Intent(SatisfySuccessActivity.this,TOrderDetailActivity.class);
                    intent.putExtra("projectId",projectId);
                    // Token and uid are attached only for a logged-in user; otherwise the detail
                    // screen receives projectId alone.
                    if (LoginState.getInstance().isLoggedIn()){
                        TLoginResult tLoginResult= (TLoginResult)(LoginState.getInstance().getUser());
                        intent.putExtra("token",tLoginResult.getToken());
                        intent.putExtra("uid",tLoginResult.getUid());
                    }
                    finish();
                    startActivity(intent);
                    break;
                case R.id.tv_satisfysuccess_evaluate:
                    // The flag is set before finish, so the onDestroy that follows sees it and
                    // skips the not-evaluated event.
                    isEvaluate = true;
                    Intent evaluateIntent = new Intent(SatisfySuccessActivity.this,TDoEvaluateActivity.class);
                    evaluateIntent.putExtra("cid",cid);
                    evaluateIntent.putExtra("isFromOrder",true);
                    startActivity(evaluateIntent);
                    finish();
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back navigation, the detail button and any other exit reach this point with the flag
        // still false, so each of them posts TNotEvaluateEventMsg.
        if(!isEvaluate){
            EventBus.getDefault().post(new TNotEvaluateEventMsg());
        }


    }
}
