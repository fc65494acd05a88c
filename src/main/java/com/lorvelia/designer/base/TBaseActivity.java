package com.lorvelia.designer.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.basenet.TBaseAPI;

/**
 * Base of the app's screens. setContentView(int) runs initIntentData, initView and initData, in
 * that order and only on the first call, so a subclass may use its views on the next line.
 */
public abstract class TBaseActivity extends AppCompatActivity {

    /**
     * The activity itself, set in onCreate before the subclass sets its layout.
     */
    public Context context;
    protected LayoutInflater inflater;
    /**
     * Null until showProgressDialog first creates it.
     */
    public ProgressDialog pd;
    /**
     * When false, setContentView runs only initIntentData, because the screen calls initView and
     * initData itself. Set it before setContentView.
     */
    protected boolean initInContentView = true;
    private boolean initialized = false;
    private final ReLoginReceiver reLoginReceiver = new ReLoginReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = LayoutInflater.from(this);
        // A restored state wins over the launch extras.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (bundle != null) {
            initParam(bundle);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (!initialized) {
            initialized = true;
            initIntentData();
            if (initInContentView) {
                initView();
                initData();
            }
        }
    }

    /**
     * Reads the saved state or the launch extras; called from onCreate only when one is present.
     */
    protected void initParam(Bundle bundle) {
    }

    /**
     * Reads the launching intent's extras into fields; runs before initView.
     */
    public void initIntentData() {
    }

    /**
     * Looks up the views of the layout.
     */
    public abstract void initView();

    /**
     * Fills the views; runs after initView.
     */
    public abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the shared progress dialog, creating it on first use.
     */
    public void showProgressDialog() {
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setMessage("加载中...");
            pd.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !pd.isShowing()) {
            pd.show();
        }
    }

    public void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * The toolbar's Up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * While the screen is shown, an expired sign-in (the network layer's re-login broadcast) asks
     * here to sign in again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(reLoginReceiver,
                new IntentFilter(TBaseAPI.ACTION_RELOGIN));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reLoginReceiver);
        super.onPause();
    }

    /**
     * Whether this screen's dialog answers an expired sign-in; false while a part of it with a
     * re-login receiver of its own is shown.
     */
    protected boolean asksToReLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Asks the user to sign in again; its button opens the login screen.
     */
    static class ReLoginReceiver extends BroadcastReceiver {

        final TBaseActivity activity;

        ReLoginReceiver(TBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity.isFinishing() || !activity.asksToReLogin()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("您的账号在其他设备登录,请重新登录")
                    .setPositiveButton("确定", new ReLoginDialogListener(this))
                    .show();
        }
    }
}
