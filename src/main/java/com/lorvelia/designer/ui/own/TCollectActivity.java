/*
 * Shows the logged-in user's collections in a grid. initData fetches them through TCollectAPI with
 * a CollectResponseListener, and processData switches between the grid and the empty-state layout
 * based on tCollections. A TProToCollectEventMsg delivered on the main thread repeats the fetch
 * while the user is logged in. This works only while the screen is registered with EventBus,
 * between onCreate and onDestroy.
 */
package com.lorvelia.designer.ui.own;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lorvelia.design.netsdk.api.TCollectAPI;
import com.lorvelia.design.netsdk.entity.TCollection;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TProToCollectEventMsg;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.CollectAdapter;
import com.lorvelia.designer.utils.LoginState;

import java.util.List;

import de.greenrobot.event.EventBus;

public class TCollectActivity extends TBaseActivity {
    private GridView gvcollect;
    /**
     * Package-private and not assigned in this class; processData reads whatever list has been
     * stored here.
     */
    List<TCollection> tCollections;
    private TLoginResult tLoginResult;
    private RelativeLayout rl_nocollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcollect);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep the two calls matched if either moves.
        EventBus.getDefault().register(this);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    public void onEventMainThread(TProToCollectEventMsg event) {
        if (LoginState.getInstance().isLoggedIn()) {
            initData();
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("我的收藏");
    }

    @Override
    public void initView() {
        gvcollect = (GridView) findViewById(R.id.gv_collect);
        rl_nocollect = (RelativeLayout) findViewById(R.id.rl_nocollect);
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Without a login nothing is requested, and the views keep their layout defaults.
        if (LoginState.getInstance().isLoggedIn()) {
            tLoginResult = (TLoginResult) LoginState.getInstance().getUser();
            TCollectAPI.getCollections(String.valueOf(tLoginResult.getUid()), tLoginResult.getToken(), new CollectResponseListener(this));
        }
    }

    final void processData() {
        // Null and empty lists are treated alike; the grid is made INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        if (tCollections == null || tCollections.size() == 0) {
            rl_nocollect.setVisibility(View.VISIBLE);
            gvcollect.setVisibility(View.INVISIBLE);
        } else {
            rl_nocollect.setVisibility(View.GONE);
            gvcollect.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so each refresh replaces the grid's contents.
            gvcollect.setAdapter(new CollectAdapter(TCollectActivity.this, tCollections));
        }
    }
}
