/*
 * Settings screen: shows the app's version name and the combined size of the cache directories,
 * and routes taps to sign-out, about, cache clearing, update check, feedback and app-store rating.
 * Clearing goes through a confirmation dialog whose positive button calls back into clearCache,
 * which wipes the internal and external caches and recomputes the size. Signing out resets
 * LoginState and the isLogin preference, posts a TSetToMyEventMsg on the EventBus and closes the
 * screen. The sign-out area is hidden when no user is logged in.
 */
package com.lorvelia.designer.ui.own;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.lorvelia.design.netsdk.entity.TSetToMyEventMsg;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.CacheDirs;
import com.lorvelia.designer.utils.FileUtils;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.designer.utils.PreferenceUtil;
import com.lorvelia.update.UpdateService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class TSetActivity extends TBaseActivity {

	private TextView tvsetbacklogin;
	private TextView tvsetaboutus;
	private TextView tvsetclearcache;
	private RelativeLayout rlsetcheckupdate;
	private TextView tvsetideaback;
	private TextView tvsetgoodcomment;
	private TextView tv_set_versioncode;
	private TextView tv_set_cachesize;
	private RelativeLayout rl_set_clearcache;
	private LinearLayout ll_set_outlogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tset);
		initToolBar();
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("设置");
	}

	@Override
	public void initView() {
		tvsetbacklogin = (TextView) findViewById(R.id.tv_set_backlogin);
		tvsetaboutus = (TextView) findViewById(R.id.tv_set_aboutus);
		tvsetclearcache = (TextView) findViewById(R.id.tv_set_clearcache);
		rlsetcheckupdate = (RelativeLayout) findViewById(R.id.rl_set_checkupdate);
		tvsetideaback = (TextView) findViewById(R.id.tv_set_ideaback);
		tvsetgoodcomment = (TextView) findViewById(R.id.tv_set_goodcomment);
		tv_set_versioncode = (TextView) findViewById(R.id.tv_set_versioncode);
		tv_set_cachesize = (TextView) findViewById(R.id.tv_set_cachesize);
		rl_set_clearcache = (RelativeLayout) findViewById(R.id.rl_set_clearcache);
		ll_set_outlogin = (LinearLayout) findViewById(R.id.ll_set_outlogin);

		tvsetbacklogin.setOnClickListener(new SetClickListener());
		tvsetaboutus.setOnClickListener(new SetClickListener());
		rl_set_clearcache.setOnClickListener(new SetClickListener());
		rlsetcheckupdate.setOnClickListener(new SetClickListener());
		tvsetideaback.setOnClickListener(new SetClickListener());
		tvsetgoodcomment.setOnClickListener(new SetClickListener());

	}

	@Override
	public void initData() {
		tv_set_versioncode.setText(getVersionName(this));
		loadCacheSize();
		// INVISIBLE keeps the sign-out area's space in the layout while hiding it from logged-out
		// users.
		if (!LoginState.getInstance().isLoggedIn()) {
			ll_set_outlogin.setVisibility(View.INVISIBLE);
		}
	}

	private static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			// Looks up this app's own package; on NameNotFoundException the trace is printed and
			// null is returned.
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	private void showClearCacheDialog() {
		// A null negative listener makes cancel just dismiss the dialog; confirming runs
		// ClearCacheListener with this activity.
		new AlertDialog.Builder(this).setMessage("是否清除所有缓存数据?").setPositiveButton("清除", new ClearCacheListener(this)).setNegativeButton("取消", null).show();
	}

	/**
	 * Package-visible so ClearCacheListener can call it after confirmation; the size is reloaded
	 * afterwards so the label shows the total after clearing.
	 */
	final void clearCache() {
		FileUtils.clearAllCache(this);
		FileUtils.clearExternalCache(this);
		Toast.makeText(TSetActivity.this, "缓存已经清空", Toast.LENGTH_SHORT).show();
		loadCacheSize();
	}

	private void loadCacheSize() {
		List<File> dirs = CacheDirs.getCacheDirs(this);
		long cacheSize = 0;
		// Sums the folder sizes of every directory from CacheDirs, e.g. 1,200 bytes plus 3,800
		// bytes gives 5,000, then formats the total once for display; an empty list shows the
		// formatted value of 0.
		for (int i = 0; i < dirs.size(); i++) {
			cacheSize += FileUtils.getFolderSize(dirs.get(i));
		}
		tv_set_cachesize.setText(FileUtils.formatSize(cacheSize));

	}

	class SetClickListener implements View.OnClickListener {
		final TSetActivity activity = TSetActivity.this;

		private SetClickListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_set_backlogin:
				// Both the in-memory LoginState flag and the isLogin preference are set to false
				// before other screens are told through TSetToMyEventMsg.
				LoginState.getInstance().setLogin(false);
				PreferenceUtil.putBoolean("isLogin", false);
				EventBus.getDefault().post(new TSetToMyEventMsg());
				finish();
				break;
			case R.id.tv_set_aboutus:
				startActivity(new Intent(TSetActivity.this, TAboutUsActivity.class));
				break;
			case R.id.rl_set_clearcache:
				showClearCacheDialog();
				break;
			case R.id.rl_set_checkupdate:
				// Here this is the SetClickListener instance, not the activity, and it is what
				// UpdateCheckListener receives.
				UpdateService.instance().updateNative(TSetActivity.this, new UpdateCheckListener(this));
				break;

			case R.id.tv_set_ideaback:
				// Feedback is initialised on each tap, right before its screen opens.
				FeedbackAPI.init(getApplication(), "YOUR_FEEDBACK_APP_KEY");
				FeedbackAPI.openFeedbackActivity();
				break;
			case R.id.tv_set_goodcomment:
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				// NEW_TASK opens the store in its own task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Checking for a handler first avoids startActivity throwing
				// ActivityNotFoundException when no installed app can open the market link; with
				// none, a toast is shown instead.
				List<ResolveInfo> marketResolveInfos = getPackageManager().queryIntentActivities(goToMarket, 0);
				if (marketResolveInfos == null || marketResolveInfos.size() == 0) {
					Toast.makeText(TSetActivity.this, "没有安装应用市场", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(goToMarket);
				}
				break;
			}

		}

	}
}
