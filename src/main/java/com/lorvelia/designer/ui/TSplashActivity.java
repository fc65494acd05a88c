/*
 * Shows a full-screen splash and captures deep-link parameters. After a 2000 ms delay it hands off
 * to the guide on first launch, or to the main screen afterwards. Link data read in
 * getIntentDataFromH5 is stored in fields and copied into the next screen's intent by putIntent,
 * where TMainActivity reads it. SplashHandler receives the delayed message, and onDestroy clears
 * it.
 */
package com.lorvelia.designer.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lorvelia.designer.R;
import com.lorvelia.designer.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;

public class TSplashActivity extends Activity {

    private String towhere = "";
    private int pid;
    private int sjsId;
    Handler handler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);


        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIntentDataFromH5();
        // An empty message delayed by 2000 ms serves as the splash timer.
        handler.sendMessageDelayed(new Message(), 2000);

    }

    private void getIntentDataFromH5() {
        Intent intent = getIntent();
        // Only VIEW intents carry a link URI. A normal launcher start skips straight to the timer
        // with towhere left empty.
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
            Uri uri = intent.getData();
            Log.e("TAG", "TSplashActivity------------------uri===" + uri);
            // getQueryParameter returns null when the parameter is missing, so towhere can be null
            // after this line.
            towhere = uri.getQueryParameter("towhere");
            Log.e("TAG", "TSplashActivity------------------towhere===" + towhere);
            try {
                if ("prodetail".equals(towhere)) {
                    // Integer.parseInt throws NumberFormatException for null as well as for
                    // non-numeric text, for example pid=abc or no pid at all.
                    pid = Integer.parseInt(uri.getQueryParameter("pid"));
                    Log.e("TAG", "TSplashActivity------------------pid===" + pid);
                } else if("authordetail".equals(towhere)){
                    sjsId = Integer.parseInt(uri.getQueryParameter("sjsId"));
                    Log.e("TAG", "TSplashActivity------------------sjsId===" + sjsId);
                }
            } catch (NumberFormatException e) {
                // A missing or non-numeric id opens the app as an ordinary launch.
                towhere = "";
            }
        }

    }

    /**
     * 进入应用引导页或主页
     */
    final void openGuideOrMain() {
        // The flag defaults to false, so the first launch opens the guide. Saving true then sends
        // later launches to TMainActivity.
        if (!PreferenceUtil.getBoolean("isIntoGuide",false)){
            Intent intent = new Intent(TSplashActivity.this,
                    GuideActivity.class);
            putIntent(intent);
            startActivity(intent);
            PreferenceUtil.putBoolean("isIntoGuide", true);
        }else{
            Intent intent = new Intent(TSplashActivity.this,
                    TMainActivity.class);
            putIntent(intent);
            startActivity(intent);
        }
    }

    private void putIntent(Intent intent) {
        // A null towhere also passes this test, so the extras go out with a null destination,
        // which TMainActivity filters out. pid and sjsId are both sent, and the one that was not
        // parsed is 0.
        if(!"".equals(towhere)) {
            intent.putExtra("towhere", towhere);
            intent.putExtra("pid", pid);
            intent.putExtra("sjsId", sjsId);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay opens neither the guide nor the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
