/*
 * Lets the user edit their nick: the current nick arrives as an intent extra and fills an EditText
 * with the cursor at its end. Typing is handled by NickTextWatcher and the save text view by
 * NickSaveClickListener, both given this activity. upNewNick sends the new nick with the logged-in
 * user's uid and token and reports the result to NickUpdateListener.
 */
package com.lorvelia.designer.ui.own;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.design.netsdk.api.TSetNickAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.LoginState;

public class TSetNickActivity extends TBaseActivity {

	EditText etsetnicknick;
	TextView tv_message_confirm_noname;
	TextView tv_message_confirm_havename;
	private String nick;
	private int uid;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tset_nick);
		initToolBar();
	}

	@Override
	public void initIntentData() {
		super.initIntentData();
		nick = getIntent().getStringExtra("nick");
	}

	@Override
	public void initView() {
		etsetnicknick = (EditText) findViewById(R.id.et_setnick_nick);
		tv_message_confirm_noname = (TextView) findViewById(R.id.tv_message_confirm_noname);
		tv_message_confirm_havename = (TextView) findViewById(R.id.tv_message_confirm_havename);
		etsetnicknick.addTextChangedListener(new NickTextWatcher(this));
		tv_message_confirm_havename.setOnClickListener(new NickSaveClickListener(this));
	}

	@Override
	public void initData() {
		etsetnicknick.setText(nick);
		// Moves the cursor after the last character so typing appends to the existing nick.
		etsetnicknick.setSelection(etsetnicknick.getText().length());
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("修改昵称");
	}

	/**
	 * When nobody is logged in, nothing is sent and no feedback is given; uid and token are
	 * refreshed from LoginState on every call.
	 */
	final void upNewNick(String newNick) {
		if (LoginState.getInstance().isLoggedIn()) {
			TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
			uid = user.getUid();
			token = user.getToken();
			TSetNickAPI.upNewNick(String.valueOf(uid), token, newNick, new NickUpdateListener(this));
		}
	}

}
