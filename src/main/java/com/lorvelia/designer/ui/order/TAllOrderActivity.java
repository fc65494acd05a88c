package com.lorvelia.designer.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvelia.design.netsdk.api.TAllOrderAPI;
import com.lorvelia.design.netsdk.entity.TAllOrder;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.AllOrderAdapter;
import com.lorvelia.designer.ui.view.TRefreshLayout;
import com.lorvelia.designer.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's orders in a list with pull-to-refresh and load-more. getDataFromNet always asks
 * for page 1 with 10 orders through OrdersResponseListener. getMoreDataFromNet asks for the page
 * held in the page field through MoreOrdersResponseListener. Both read the current user from
 * LoginState and store its token and uid in fields. processData rebuilds the adapter from
 * tAllOrders and stops the refresh spinner. Tapping a row opens TOrderDetailActivity with the
 * stored token, the stored uid and that order's projectId.
 */
public class TAllOrderActivity extends TBaseActivity {

    View footer_nomorepage;
    AllOrderAdapter tAllOrderAdapter;
    private ListView lvallorder;
    TRefreshLayout trl_allorder;
    List<TAllOrder> tAllOrders;
    /**
     * The page number that getMoreDataFromNet requests. It starts at 1, the same page the first
     * load fetches.
     */
    int page = 1;
    List<TAllOrder> moreOrders = new ArrayList<>();
    Handler handler = new NoMorePageHandler(this);

    /**
     * Overwritten by each fetch and reused by the item click listener when it opens order details.
     */
    private int uid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("全部订单");     // 设置Toolbar标题
    }


    @Override
    public void initView() {
        lvallorder = (ListView) findViewById(R.id.lv_allorder);
        trl_allorder = (TRefreshLayout) findViewById(R.id.trl_allorder);
        footer_nomorepage = View.inflate(TAllOrderActivity.this,R.layout.footer_home_nomorepage,null);
        // The footer is added once here and then hidden. While hidden it still takes a list
        // position after the last order.
        lvallorder.addFooterView(footer_nomorepage);
        footer_nomorepage.setVisibility(View.GONE);
        trl_allorder.setOnRefreshListener(new OrderRefreshListener(this));
        trl_allorder.setOnLoadListener(new OrderLoadMoreListener(this));
        lvallorder.setOnItemClickListener(new OrderItemClickListener());
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    final void getMoreDataFromNet() {
        // If no user is logged in, nothing is requested and the list is left unchanged.
        if (LoginState.getInstance().isLoggedIn()){
            TLoginResult tLoginResult = (TLoginResult) (LoginState.getInstance().getUser());
            token = tLoginResult.getToken();
            uid = tLoginResult.getUid();

            // The page size is fixed at 10, the same as in getDataFromNet.
            TAllOrderAPI.getAllOrder(token, String.valueOf(uid), String.valueOf(page), String.valueOf(10), new MoreOrdersResponseListener(this));
        }

    }

    final void getDataFromNet() {
        if (LoginState.getInstance().isLoggedIn()){
            TLoginResult tLoginResult = (TLoginResult) (LoginState.getInstance().getUser());
            token = tLoginResult.getToken();
            uid = tLoginResult.getUid();

            // Always page 1, so a refresh restarts from the first page whatever the page field
            // holds.
            TAllOrderAPI.getAllOrder(token, String.valueOf(uid), String.valueOf(1), String.valueOf(10), new OrdersResponseListener(this));
        }

    }

    /**
     * A new adapter is built on each call, so the list shows exactly the current tAllOrders.
     * setRefreshing(false) ends the pull-to-refresh indicator.
     */
    final void processData(){
        tAllOrderAdapter = new AllOrderAdapter(this, tAllOrders);
        lvallorder.setAdapter(tAllOrderAdapter);
        trl_allorder.setRefreshing(false);
    }

    private class  OrderItemClickListener implements AdapterView.OnItemClickListener{

        /**
         * Positions index tAllOrders directly because the list has no header. With 10 orders,
         * positions 0 to 9 open details, and position 10 is the footer and returns early.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The no-more footer comes after the orders and opens nothing.
            if (position >= tAllOrders.size()) {
                return;
            }
            Intent intent = new Intent(TAllOrderActivity.this,TOrderDetailActivity.class);
            intent.putExtra("token",token);
            intent.putExtra("uid",uid);
            intent.putExtra("projectId",tAllOrders.get(position).getProjectId());
            startActivity(intent);
        }
    }

}
