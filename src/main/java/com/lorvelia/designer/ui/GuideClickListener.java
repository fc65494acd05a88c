/*
 * Handles the tap that leaves the guide screen. It copies the "towhere" string and the "pid" and
 * "sjsId" ints from the guide activity's own launch intent into a new intent for TMainActivity,
 * starts that activity and finishes the guide.
 */
package com.lorvelia.designer.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideClickListener(GuideActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TMainActivity.class);
        intent.putExtra("towhere",activity.getIntent().getStringExtra("towhere"));
        // A missing "pid" or "sjsId" extra is forwarded as -1, so the main activity always
        // receives both keys.
        intent.putExtra("pid",activity.getIntent().getIntExtra("pid",-1));
        intent.putExtra("sjsId",activity.getIntent().getIntExtra("sjsId",-1));
        Log.e("TAG",
                "GuideActivity-----------------------onClick---------towhere===" + activity.getIntent().getStringExtra("towhere"));
        Log.e("TAG", "GuideActivity-----------------------onClick---------pid===" + activity.getIntent().getIntExtra("pid", -1));
        Log.e("TAG", "GuideActivity-----------------------onClick---------sjsId===" + activity.getIntent().getIntExtra("sjsId", -1));
        activity.startActivity(intent);
        activity.finish();
    }
}
