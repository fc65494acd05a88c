/*
 * Provides a web screen built on the shared TBaseWebActivity, using the basic web layout with the
 * web title turned off; StartActivity launches it with url and title extras.
 */
package com.lorvelia.designer.web;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.web.TBaseWebActivity;

public class TWebActivity extends TBaseWebActivity {


    public static void StartActivity(Context context, String url,String title){
        Intent intent = new Intent(context, TWebActivity.class);
        Log.v("TWebActivity","=============url=========="+url);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public int getlayoutResource() {
        return R.layout.activity_baseweb;
    }

    @Override
    public boolean showWebTitle() {
        // Returning false tells the base class not to show the web title.
        return false;
    }

}
