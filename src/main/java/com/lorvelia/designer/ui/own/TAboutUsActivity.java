package com.lorvelia.designer.ui.own;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;

/**
 * "关于我们" screen, opened from settings. It shows the app's name and version; the toolbar's Up
 * arrow closes it.
 */
public class TAboutUsActivity extends TBaseActivity {
	private TextView tvaboutusname;
	private TextView tvaboutusversion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabout_us);
		initToolBar();
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("关于我们");
	}

	@Override
	public void initView() {
		tvaboutusname = (TextView) findViewById(R.id.tv_aboutus_name);
		tvaboutusversion = (TextView) findViewById(R.id.tv_aboutus_version);
	}

	@Override
	public void initData() {
		tvaboutusname.setText(getApplicationInfo().loadLabel(getPackageManager()));
		tvaboutusversion.setText("版本 " + getVersionName());
	}

	/**
	 * The versionName of the app's own package, or an empty string when it can't be read.
	 */
	private String getVersionName() {
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
