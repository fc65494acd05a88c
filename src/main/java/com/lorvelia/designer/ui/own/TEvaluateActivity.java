/*
 * Lists the logged-in user's evaluations. initData requests them through TEvaluateAPI with an
 * EvaluateLoadListener, and processData binds whatever TEvaluate is held in tEvaluate to a new
 * EvaluateAdapter.
 */
package com.lorvelia.designer.ui.own;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvelia.design.netsdk.api.TEvaluateAPI;
import com.lorvelia.design.netsdk.entity.TEvaluate;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.EvaluateAdapter;
import com.lorvelia.designer.utils.LoginState;

public class TEvaluateActivity extends TBaseActivity {
	private EvaluateAdapter tEvaluateAdapter;
	private TLoginResult tLoginResult;
	private ListView lvevaluate;
	/**
	 * Package-private and not assigned in this class; processData passes it to the adapter as it
	 * stands.
	 */
	TEvaluate tEvaluate;
	RelativeLayout rl_noevaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tevaluate);
		initToolBar();
	}

	@Override
	public void initView() {
		rl_noevaluate = (RelativeLayout) findViewById(R.id.rl_noevaluate);
		lvevaluate = (ListView) findViewById(R.id.lv_evaluate);
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("我的评价");
	}

	@Override
	public void initData() {
		if (LoginState.getInstance().isLoggedIn()) {
			getDataFromNet();
		}
	}

	private void getDataFromNet() {
		// Casts the current user without checking login, so callers must check first, as initData
		// does.
		tLoginResult = (TLoginResult) LoginState.getInstance().getUser();

		TEvaluateAPI.getEvaluate(String.valueOf(tLoginResult.getUid()), tLoginResult.getToken(), new EvaluateLoadListener(this));
	}

	final void processData() {
			// The adapter is built without any emptiness check, even for an empty or null result,
			// and rl_noevaluate is not toggled in this class.
			tEvaluateAdapter = new EvaluateAdapter(TEvaluateActivity.this, tEvaluate);
			lvevaluate.setAdapter(tEvaluateAdapter);
	}
}
