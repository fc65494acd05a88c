/*
 * Shows the home feed as a paged list of productions with pull-to-refresh and load-more. Each
 * gesture sets the static pageIndex and calls requestHomeData. The HomeDataListener then fills
 * products and posts a code to HomeHandler, which builds or refreshes the adapter and stops the
 * spinners. pageIndex is static, so every instance shares it. The listener reads it only when the
 * reply arrives, so it must not change between a request and its response.
 */
package com.lorvelia.designer.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvelia.design.netsdk.api.THomeAPI;
import com.lorvelia.design.netsdk.entity.Production;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseFragment;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.ui.adapter.ProductionAdapter;
import com.lorvelia.designer.ui.view.TRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    TRefreshLayout refreshLayout;
    LinearLayout noNetLayout;
    ListView homeList;
    /**
     * Backs the adapter. On page 1 the listener swaps in the server's list; later pages are
     * appended to it.
     */
    List<Production> products = new ArrayList();
    ProductionAdapter adapter;

    /**
     * A value of 1 tells HomeDataListener to replace the list rather than append. Being static, it
     * outlives the fragment instance.
     */
    static int pageIndex = 1;
    List<Production> latestPageData;
    View footerView;
    private boolean loadingFlag = true;
    /**
     * Cleared after the first request, so loadIfNeeded starts the initial load once per fragment
     * instance.
     */
    private boolean firstLoadPending = true;

    /**
     * Built with the fragment, so it runs on the thread that creates the fragment. Response
     * callbacks reach the views only through it.
     */
    Handler handler = new HomeHandler(this);
    TMainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pager_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (TMainActivity) getActivity();
        initActivity();
        loadIfNeeded();
    }

    public void loadIfNeeded() {
        if (firstLoadPending) {
            pageIndex = 1;
            // Places the spinner between offsets 0 and 100 and shows it while the first page
            // loads. HomeHandler code 0 turns it off.
            refreshLayout.setProgressViewOffset(false, 0, 100);
            refreshLayout.setRefreshing(true);
            requestHomeData();
            firstLoadPending = false;
        }

    }

    public void initActivity() {
        searchLayout = (RelativeLayout) findView(R.id.rl_home_find);
        searchIcon = (ImageView) findView(R.id.iv_home_find);
        homeList = (ListView) findView(R.id.lv_home);
        noNetLayout = (LinearLayout) findView(R.id.ll_home_nonet);
        refreshLayout = (TRefreshLayout) findView(R.id.rl_home);

        refreshLayout.setOnRefreshListener(new PullRefreshListener());
        refreshLayout.setOnLoadListener(new LoadMoreListener());

        searchLayout.setOnClickListener(new HomeClickListener());

        homeList.setOnItemClickListener(new ItemClickListener());

        // This footer marks the end of the data. It is added here, before HomeHandler first sets
        // an adapter, and stays hidden until an empty page comes back.
        footerView = View.inflate(getActivity(), R.layout.footer_home_nomorepage, null);
        homeList.addFooterView(footerView);

        footerView.setVisibility(View.GONE);
    }


    public void requestHomeData() {
        HomeDataListener responseListener = new HomeDataListener(this);
        // Asks for 10 items of page pageIndex. Each call gets its own listener, and the reply
        // arrives asynchronously.
        THomeAPI.getHomeData(pageIndex, 10, responseListener);
    }


    class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * 刷新
         */
        @Override
        public void onRefresh() {
            // Going back to page 1 makes the listener replace the list instead of appending. Any
            // end-of-list footer is hidden too.
            pageIndex = 1;
            footerView.setVisibility(View.GONE);
            requestHomeData();
        }
    }

    private class LoadMoreListener implements TRefreshLayout.OnLoadListener {
        @Override
        public void onLoad() {
            // The index is advanced before the request, so the listener sees a page above 1 and
            // appends. For example, after pages 1 and 2, this asks for page 3.
            pageIndex++;
            requestHomeData();
        }
    }

    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_home_find:
                    MobclickAgent.onEvent(getActivity(), "umclick_search");
                    Intent i = new Intent(getActivity(), TSearchActivity.class);
                    getActivity().startActivity(i);
                    break;
                // Reachable only after HomeHandler code 2 attaches this listener to the no-network
                // layout. It retries the current pageIndex under a progress dialog, which
                // HomeDataListener dismisses.
                case R.id.ll_home_nonet:
                    mainActivity.showProgressDialog();
                    requestHomeData();
                    break;
            }
        }
    }

    private class ItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer rows after the works open nothing.
            if (position >= products.size()) {
                return;
            }
            Intent i = new Intent(getActivity(), TProDetailActivity.class);
            // The detail screen gets the production id in the "pid" extra.
            i.putExtra("pid", products.get(position).getPid());
            getActivity().startActivity(i);
        }
    }

}
