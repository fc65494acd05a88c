/*
 * Shows the logged-in user's focus data as a list. initData fetches it through TFocusAPI with a
 * FocusLoadListener, and processData shows either the list or the empty-state layout. Row clicks
 * go to a FocusItemClickListener. Returning from any activity started for a result fetches the
 * list again.
 */
package com.lorvelia.designer.ui.own;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvelia.design.netsdk.api.TFocusAPI;
import com.lorvelia.design.netsdk.entity.TFocusData;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.FocusAdapter;
import com.lorvelia.designer.utils.LoginState;

import java.util.List;

public class TFocusActivity extends TBaseActivity {
	private ListView lvfocus;
	/**
	 * Package-private and not assigned in this class; processData decides what to show from it.
	 */
	List<TFocusData> tFocusDatas;
	private LinearLayout llfocus;
    private TLoginResult tLoginResult;
	private RelativeLayout rl_focus_nofocus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tfocus);
		initToolBar();
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("我的关注");
	}

	@Override
	public void initView() {

		rl_focus_nofocus = (RelativeLayout) findViewById(R.id.rl_focus_nofocus);
		llfocus = (LinearLayout) findViewById(R.id.ll_focus);
		lvfocus = (ListView) findViewById(R.id.lv_focus);
		lvfocus.setOnItemClickListener(new FocusItemClickListener(this));
	}


	@Override
	public void initData() {
        getDataFromNet();
	}

	private void getDataFromNet(){
		if (LoginState.getInstance().isLoggedIn()) {
			tLoginResult = (TLoginResult) LoginState.getInstance().getUser();
			TFocusAPI.getFocusData(String.valueOf(tLoginResult.getUid()), tLoginResult.getToken(), new FocusLoadListener(this));
		}
	}

	final void processData() {
		// Null and empty are treated alike: the list container becomes INVISIBLE, which keeps its
		// space, while the empty layout is shown.
		if (tFocusDatas == null || tFocusDatas.size() == 0) {
			rl_focus_nofocus.setVisibility(View.VISIBLE);
			llfocus.setVisibility(View.INVISIBLE);
		} else {
			rl_focus_nofocus.setVisibility(View.GONE);
			llfocus.setVisibility(View.VISIBLE);
			// A fresh adapter on each call replaces the previous rows.
			lvfocus.setAdapter(new FocusAdapter(this, tFocusDatas));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Reloads regardless of requestCode or resultCode, so even a cancelled result triggers a
		// new request while the user is logged in.
		initData();
	}


}
