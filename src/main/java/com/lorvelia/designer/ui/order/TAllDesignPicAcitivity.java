package com.lorvelia.designer.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TAllDesignPicAPI;
import com.lorvelia.design.netsdk.entity.TDesignPic;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.SectionAdapter;
import com.lorvelia.designer.utils.LoginState;

/**
 * Lists the logged-in user's design pictures. Loading starts from initData, which reads the
 * current user from LoginState and requests all design pictures with that user's uid and token.
 * The answer goes to DesignPicResponseListener. processData then wraps the tDesignPic field in a
 * SectionAdapter and installs it on the list.
 */
public class TAllDesignPicAcitivity extends TBaseActivity {
    private ListView lv_alldesignpic;
    private SectionAdapter tAllDesignPicAdapter;
    private TLoginResult tLoginResult;
    /**
     * Package-visible. processData builds the adapter from whatever this field holds when it is
     * called.
     */
    TDesignPic tDesignPic;
    RelativeLayout rl_alldesignpic_nodesignpic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tall_design_pic_acitivity);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("我的设计图");     // 设置Toolbar标题
    }

    @Override
    public void initView() {
        lv_alldesignpic = (ListView) findViewById(R.id.lv_alldesignpic);
        rl_alldesignpic_nodesignpic = (RelativeLayout) findViewById(R.id.rl_alldesignpic_nodesignpic);
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    private void getDataFromNet() {
        if (LoginState.getInstance().isLoggedIn()) {
            tLoginResult = (TLoginResult) (LoginState.getInstance().getUser());
        } else {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The uid is sent as a string, and this activity is passed to the response listener.
        TAllDesignPicAPI.getAllDesignPicData(String.valueOf(tLoginResult.getUid()), tLoginResult.getToken(), new DesignPicResponseListener(this));
    }
    /**
     * Each call creates a new adapter instead of updating the old one, so it replaces whatever the
     * list showed before.
     */
    final void  processData(){
        //展示数据
        tAllDesignPicAdapter = new SectionAdapter(this, tDesignPic);
        lv_alldesignpic.setAdapter(tAllDesignPicAdapter);
    }



}
