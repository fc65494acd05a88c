/*
 * Shows and edits the signed-in user's profile: logo, nick and phone arrive as intent extras and
 * are displayed, tapping the nick row opens TSetNickActivity, and tapping the logo row opens a
 * picture picker. A picked picture is decoded, shown at once and uploaded with the current user's
 * uid and token. Nick changes come back as TNewNick events on the EventBus, which the activity
 * registers for in onCreate and leaves in onDestroy. On Up navigation it posts a TNewUserInfo with
 * the latest bitmap and nick so other screens can refresh.
 */
package com.lorvelia.designer.ui.own;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TUpLogoAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TNewNick;
import com.lorvelia.design.netsdk.entity.TNewUserInfo;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.media.PicSelector;
import com.lorvelia.media.selectpic.data.TPicFile;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TMyDetailActivity extends TBaseActivity {
	private String logo;
	private String nick;
	private String phone;
	private RelativeLayout rlmydetailphone;
	private TextView tvmydetailphone;
	private RelativeLayout rlmydetailnick;
	private TextView tvmydetailnick;
	private ImageView tvmydetailmore1;
	private ImageView tvmydetailmore;
	private RelativeLayout rlmydetaillogo;
	private ImageView ivmydetaillogo;
	/**
	 * Holds the pictures from the last picker result; it is cleared before each refill, so index 0
	 * is always the newest pick.
	 */
	private List<TPicFile> mPicPathList = new ArrayList<TPicFile>();
	/**
	 * Decoded preview of the picked logo; it stays null until a picture is picked, and it is what
	 * TNewUserInfo carries back.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tmy_detail);
		// Registration must happen before any TNewNick post so onEventMainThread receives the nick
		// saved in TSetNickActivity; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		initToolBar();
	}

	@Override
	public void initView() {
		rlmydetailphone = (RelativeLayout) findViewById(R.id.rl_mydetail_phone);
		tvmydetailphone = (TextView) findViewById(R.id.tv_mydetail_phone);
		rlmydetailnick = (RelativeLayout) findViewById(R.id.rl_mydetail_nick);
		tvmydetailnick = (TextView) findViewById(R.id.tv_mydetail_nick);
		tvmydetailmore1 = (ImageView) findViewById(R.id.tv_mydetail_more1);
		rlmydetaillogo = (RelativeLayout) findViewById(R.id.rl_mydetail_logo);
		ivmydetaillogo = (ImageView) findViewById(R.id.iv_mydetail_logo);
		tvmydetailmore = (ImageView) findViewById(R.id.tv_mydetail_more);
		// The phone row gets a listener too, but MyDetailClickListener has no case for its id, so
		// tapping it does nothing.
		rlmydetailphone.setOnClickListener(new MyDetailClickListener());
		rlmydetailnick.setOnClickListener(new MyDetailClickListener());
		rlmydetaillogo.setOnClickListener(new MyDetailClickListener());
	}

	@Override
	public void initIntentData() {
		super.initIntentData();
		logo = getIntent().getStringExtra("logo");
		nick = getIntent().getStringExtra("nick");
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	public void initData() {
		CoreFactory.getInstance().getImageLoader().displayImage(logo, ivmydetaillogo);
		tvmydetailnick.setText(nick);
		tvmydetailphone.setText(phone);
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("个人信息");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Posted on Up only; bitmap is null when no new logo was picked.
			EventBus.getDefault().post(new TNewUserInfo(bitmap, nick));
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class MyDetailClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_mydetail_nick:
				Intent intent = new Intent(TMyDetailActivity.this, TSetNickActivity.class);
				intent.putExtra("nick", nick);
				startActivity(intent);
				break;
			case R.id.rl_mydetail_logo:
				setLogo();
				break;
			}
		}
	}

	private void setLogo() {
		// Asks PicSelector for a single picture; the result comes back through onActivityResult,
		// where request codes 200 and 1 are accepted.
		PicSelector.getInstance().selectPic(TMyDetailActivity.this, 1, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Only successful results with request code 200 or 1 are handled; other results still
			// reach super.
			if ((requestCode == 200 || requestCode == 1) && resultCode == Activity.RESULT_OK) {
				StringBuffer strBuffer = new StringBuffer();
				List selectedPics = (List) data.getSerializableExtra("selectedpics");
				// only the newly picked pictures are used
				mPicPathList.clear();
				mPicPathList.addAll(selectedPics);

				if (mPicPathList.size() != 0) {
					// Only the first picked picture is used: it is decoded for the preview, and
					// the same path is uploaded.
					bitmap = BitmapFactory.decodeFile(mPicPathList.get(0).getPath());
					ivmydetaillogo.setImageBitmap(bitmap);
					upNewLogo(mPicPathList.get(0).getPath());
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void upNewLogo(String path) {
		// Without a logged-in user nothing is uploaded, but the preview set above stays on screen.
		if (LoginState.getInstance().isLoggedIn()) {
			TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
			TUpLogoAPI.upUserLogo(String.valueOf(user.getUid()), String.valueOf(user.getToken()), path, new MyDetailUpdateListener(this));
		} else {
			Toast.makeText(TMyDetailActivity.this, "你还没有登录哦!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The new nick is applied only while signed in; the logo shown, a picked preview too, stays.
	 */
	public void onEventMainThread(TNewNick tNewNick) {
		if (LoginState.getInstance().isLoggedIn()) {
			nick = tNewNick.getNewNick();
			tvmydetailnick.setText(nick);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
