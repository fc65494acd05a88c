/*
 * Hosts the three main tabs (home, orders, mine) in a pager. On creation it restores the saved
 * login from preferences into LoginState and starts an update check. When a deep link passed a
 * destination through the intent, it opens the product or author detail screen on top. Tab clicks
 * map to a position, and setCurrentFragment keeps the selected tab icon and the visible page in
 * step.
 */
package com.lorvelia.designer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.FragmentListAdapter;
import com.lorvelia.designer.ui.home.HomeFragment;
import com.lorvelia.designer.ui.home.TAuthorActivity;
import com.lorvelia.designer.ui.home.TProDetailActivity;
import com.lorvelia.designer.ui.order.TOrderFragment;
import com.lorvelia.designer.ui.own.MyFragment;
import com.lorvelia.designer.ui.view.TNoScrollViewPager;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.designer.utils.PreferenceUtil;
import com.lorvelia.update.UpdateService;

import java.util.ArrayList;
import java.util.List;

public class TMainActivity extends TBaseActivity {

    private List<Fragment> tFragmentList = new ArrayList<>();
    private FragmentListAdapter tMainFragmentAdapter;
    private TNoScrollViewPager vp_main;
    private ImageView iv_main_home,iv_main_order,iv_main_my;
    private RelativeLayout rl_main_home,rl_main_order,rl_main_my;
    /**
     * Updated by tab clicks and by setPosition; setPosition alone does not move the pager.
     */
    private int position = 0 ;
    private List<ImageView> tabIvs = new ArrayList<>();
    /**
     * Filled by initIntentData from the "towhere" extra, and becomes null when that extra is
     * absent.
     */
    private String towhere = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Without the saved isLogin flag the user is marked logged out. Otherwise the stored
        // flags, identity, uid and token rebuild the login, with -1 as the default for missing
        // ids.
        if (!PreferenceUtil.getBoolean("isLogin",false)){
            LoginState.getInstance().setLogin(false);
        }else{
            boolean isUser = PreferenceUtil.getBoolean("isUser",false);
            int identity = PreferenceUtil.getInt("identity",-1);
            int uid = PreferenceUtil.getInt("uid",-1);
            String token = PreferenceUtil.getString("token");
            LoginState.getInstance().setUser(new TLoginResult(isUser,identity,uid,token));
        }

        UpdateService.instance().updateNative(this, new UpdateCheckListener(this));

        // Reads towhere, so initIntentData must already have run for a deep link to open anything.
        fromH5ToDetail();
    }


    private void fromH5ToDetail() {
        // getStringExtra returns null when the extra is missing, and switching on a null String
        // throws NullPointerException, so both empty and null are filtered out first. Unknown
        // values match no case and do nothing.
        if(!"".equals(towhere) && towhere != null){
            Log.e("TAG", "TMainActivity----------------towhere===" + towhere);
            switch (towhere) {
                case "prodetail":
                    Intent intent = new Intent(TMainActivity.this, TProDetailActivity.class);
                    // -1 is passed on when the pid extra is missing.
                    intent.putExtra("pid", getIntent().getIntExtra("pid", -1));
                    Log.e("TAG", "TMainActivity-------------------pid===" + getIntent().getIntExtra("pid", -1));
                    startActivity(intent);
                    break;
                case "authordetail":
                    Intent intent2 = new Intent(TMainActivity.this, TAuthorActivity.class);
                    intent2.putExtra("sjsId", getIntent().getIntExtra("sjsId", -1));
                    Log.e("TAG", "TMainActivity-------------------sjsId===" + getIntent().getIntExtra("sjsId", -1));
                    startActivity(intent2);
                    break;
            }
        }
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        towhere = getIntent().getStringExtra("towhere");
    }

    @Override
    public void initView() {
        vp_main = (TNoScrollViewPager) findViewById(R.id.vp_main);
        iv_main_home = (ImageView) findViewById(R.id.iv_main_home);
        iv_main_order = (ImageView) findViewById(R.id.iv_main_order);
        iv_main_my = (ImageView) findViewById(R.id.iv_main_my);
        rl_main_home = (RelativeLayout) findViewById(R.id.rl_main_home);
        rl_main_order = (RelativeLayout) findViewById(R.id.rl_main_order);
        rl_main_my = (RelativeLayout) findViewById(R.id.rl_main_my);
        tabIvs.add(iv_main_home);
        tabIvs.add(iv_main_order);
        tabIvs.add(iv_main_my);

        rl_main_home.setOnClickListener(new TabClickListener());
        rl_main_order.setOnClickListener(new TabClickListener());
        rl_main_my.setOnClickListener(new TabClickListener());

        vp_main.addOnPageChangeListener(new MainPageChangeListener(TMainActivity.this));

    }

    @Override
    public void initData() {
        HomeFragment tHomeFragment = new HomeFragment();
        TOrderFragment tOrderFragment = new TOrderFragment();
        MyFragment tMyFragment = new MyFragment();
        tFragmentList.add(tHomeFragment);
        tFragmentList.add(tOrderFragment);
        tFragmentList.add(tMyFragment);
        // Pager positions follow list order: 0 home, 1 orders, 2 mine, matching the icon order in
        // tabIvs.
        tMainFragmentAdapter = new FragmentListAdapter(getSupportFragmentManager(), tFragmentList);
        vp_main.setAdapter(tMainFragmentAdapter);
        // Going through setCurrentFragment also marks the home icon, which a bare setCurrentItem
        // would not.
        setCurrentFragment(0);
        // A limit of 3 covers both other pages, so all three fragments stay alive while switching
        // tabs.
        vp_main.setOffscreenPageLimit(3);
    }

    /**
     * The order tab answers an expired sign-in itself while it is shown.
     */
    @Override
    protected boolean asksToReLogin() {
        // Index 1 is the order fragment, the second entry in tFragmentList.
        return vp_main.getCurrentItem() != 1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void getCurrentFragment() {
    }

    public void setCurrentFragment(int position) {
        setCurrentTab(position);
        // false jumps straight to the page without the smooth-scroll animation, for example from
        // home to mine without passing through orders.
        vp_main.setCurrentItem(position,false);
    }


    private class TabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // An id not listed here leaves position as it was, so the current tab is selected
            // again.
            switch (v.getId()) {
                case R.id.rl_main_home:
                    position = 0 ;
                    break;
                case R.id.rl_main_order:
                    position = 1 ;
                    break;
                case R.id.rl_main_my:
                    position = 2 ;
                    break;
            }
            setCurrentFragment(position);
        }
    }

    /**
     * 是否选中
     * @param position
     */
    private void setCurrentTab(int position) {
        // At most one icon ends up selected; an out-of-range position deselects all three.
        for (int i = 0; i < tabIvs.size(); i++) {
            if(i==position){
                tabIvs.get(i).setSelected(true);
            }else{
                tabIvs.get(i).setSelected(false);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
