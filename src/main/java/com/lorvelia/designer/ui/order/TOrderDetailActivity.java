/*
 * Shows one order's details: a header with the trade and service summary sits above a list of the
 * order's stages, loaded over the network for the project id passed in the intent. initData
 * replaces the intent's token and uid with the signed-in user's and starts the request, or opens
 * the login screen when nobody is signed in. processData fills the header and attaches
 * OrderDetailAdapter once tOrderDetail holds the reply. EventBus events swap in a closed-order
 * list or reload after payment. Finishing the screen posts TOrderDetailMessage, which
 * TOrderFragment answers by refreshing its first page of orders.
 */
package com.lorvelia.designer.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TOrderDetailAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderCloseMessage;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.design.netsdk.entity.TOrderDetailMessage;
import com.lorvelia.design.netsdk.entity.TPaySuccess;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.ui.adapter.OrderDetailAdapter;
import com.lorvelia.designer.ui.home.TAuthorActivity;
import com.lorvelia.designer.ui.home.TServiceDetailAcitivity;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.DateUtils;
import com.lorvelia.designer.utils.LoginState;

import de.greenrobot.event.EventBus;

public class TOrderDetailActivity extends TBaseActivity{
    /**
     * Filled from the intent first. initData then overwrites token and uid with the signed-in
     * user's, and projectId stays -1 when its extra is missing.
     */
    private String token;
    private int uid;
    private int projectId;
    private ListView lvorderdetail;
    private SwipeRefreshLayout srl_orderdetail;
    private TextView tvorderdetailheadertime;
    private TextView tvorderdetailheadertotalprice;
    private TextView tvorderdetailheaderarea;
    private TextView tvorderdetailheaderlocation;
    private TextView tvorderdetailheaderserviceprice;
    private TextView tvorderdetailheaderservicetype;
    private TextView tvorderdetailheadernick;
    private RelativeLayout rl_orderdetail_header_nick;
    private RelativeLayout rl_orderdetail_header_servicetype;
    private TextView tvorderdetailheaderordercode;
    private OrderDetailAdapter tOrderDetailAdapter;
    /**
     * The latest reply. processData, the header click listener and OrderCloseAdapter all read it,
     * so none of them can run before it is assigned.
     */
    TOrderDetail tOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torder_detail);
        initToolBar();
        // Paired with unregister in onDestroy. The onEventMainThread methods below then receive
        // TOrderCloseMessage and TPaySuccess on the main thread.
        EventBus.getDefault().register(this);

    }

    private void initToolBar() {
        //初始化Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置Title显示
        getSupportActionBar().setTitle("订单详情");
        //设置菜单项被点击事件
        toolbar.setOnMenuItemClickListener(new QuestionMenuListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_torderdetail, menu);
        return true;
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        token = getIntent().getStringExtra("token");
        uid = getIntent().getIntExtra("uid", -1);
        projectId = getIntent().getIntExtra("projectId", -1);

    }

    @Override
    public void initView() {
        lvorderdetail = (ListView) findViewById(R.id.lv_orderdetail);
        srl_orderdetail = (SwipeRefreshLayout) findViewById(R.id.srl_orderdetail);
        // The header is inflated without a parent and added to the list with addHeaderView, so it
        // scrolls with the rows and takes list position 0.
        View headerView = View.inflate(this, R.layout.header_orderdetail, null);
        tvorderdetailheaderordercode = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_ordercode);
        tvorderdetailheadertime = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_time);
        tvorderdetailheadertotalprice = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_totalprice);
        tvorderdetailheaderarea = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_area);
        tvorderdetailheaderlocation = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_location);
        tvorderdetailheaderserviceprice = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_serviceprice);
        tvorderdetailheaderservicetype = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_servicetype);
        tvorderdetailheadernick = (TextView) headerView.findViewById(R.id.tv_orderdetail_header_nick);
        rl_orderdetail_header_nick = (RelativeLayout) headerView.findViewById(R.id.rl_orderdetail_header_nick);
        rl_orderdetail_header_servicetype = (RelativeLayout) headerView.findViewById(R.id.rl_orderdetail_header_servicetype);
        lvorderdetail.addHeaderView(headerView);
        // One listener class serves both header rows and tells them apart by view id.
        rl_orderdetail_header_nick.setOnClickListener(new HeaderClickListener());
        rl_orderdetail_header_servicetype.setOnClickListener(new HeaderClickListener());
    }

    @Override
    public void initData() {
        // Token and uid come from the login state rather than the intent, so a reload after
        // payment uses the account that is signed in now.
        if (LoginState.getInstance().isLoggedIn()) {
            TLoginResult loginresult = (TLoginResult) LoginState.getInstance().getUser();
            token = loginresult.getToken();
            uid = loginresult.getUid();
            getDataFromNet();
        } else {
            startActivity(new Intent(TOrderDetailActivity.this, TLoginActivity.class));
        }
    }

    private void getDataFromNet() {
        // Sets the spinner to slide from 0 to 100 px down, so that the setRefreshing(true) call
        // below is visible before the list has content.
        srl_orderdetail.setProgressViewOffset(false, 0, 100);
        srl_orderdetail.setRefreshing(true);
        // uid and projectId are sent as strings, and the reply goes to
        // OrderDetailResponseListener, which is given this activity.
        TOrderDetailAPI.getOrderDetail(token, String.valueOf(uid), String.valueOf(projectId), new OrderDetailResponseListener(this));
    }

    /**
     * Needs tOrderDetail to be assigned first. An order without a service leaves the service
     * fields empty; getTrade() is dereferenced here without a null check.
     */
    final void processData() {
        if (tOrderDetail.getService() != null) {
            tvorderdetailheadernick.setText(tOrderDetail.getService().getNick());
            tvorderdetailheaderservicetype.setText(tOrderDetail.getService().getServiceType());
            tvorderdetailheaderserviceprice.setText((CommonUtils.formatFloat(tOrderDetail.getService().getServicePrice())));
        }
        tvorderdetailheaderlocation.setText("项目地点: " + tOrderDetail.getTrade().getAddress());
        tvorderdetailheaderarea.setText("项目面积: " + tOrderDetail.getTrade().getZarea() + "m²");
        tvorderdetailheadertotalprice.setText("订单总价: ¥" + CommonUtils.formatFloat(tOrderDetail.getTrade().getOrderPrice()));
        // Scales createTime by 1000 for DateUtils; for example, 1600000000 becomes the string
        // "1600000000000". The long literal 1000l makes the multiplication long, so an int
        // createTime cannot overflow.
        String timestamp = String.valueOf(tOrderDetail.getTrade().getCreateTime() * 1000l);
        tvorderdetailheadertime.setText("下单时间: " + DateUtils.formatTimestamp(timestamp));
        tvorderdetailheaderordercode.setText("订单编号: " + tOrderDetail.getTrade().getOrderID());
        // The adapter gets the order's stage list, the trade's current step and projectId.
        tOrderDetailAdapter = new OrderDetailAdapter(this, tOrderDetail.getOrder(),
                tOrderDetail.getTrade().getStep(),projectId);
        lvorderdetail.setAdapter(tOrderDetailAdapter);
        // After the first load the layout is disabled, so pull-to-refresh stops working. Later
        // reloads come from the TPaySuccess event calling initData.
        srl_orderdetail.setRefreshing(false);
        srl_orderdetail.setEnabled(false);
    }

    /**
     * The menu item's id is not checked, so every item in the toolbar menu opens the question
     * list.
     */
    private class QuestionMenuListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            //问题建议点击事件
            startActivity(new Intent(TOrderDetailActivity.this, TQuestionListAcitivity.class));
            // Returning false leaves the click marked as not consumed.
            return false;
        }
    }

    private class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_orderdetail_header_nick:
                    //跳转到作者详情页
                    // Without a service there is no designer to open.
                    if (tOrderDetail.getService() != null) {
                        Intent intent = new Intent(TOrderDetailActivity.this, TAuthorActivity.class);
                        intent.putExtra("sjsId", tOrderDetail.getService().getSjsId());
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_orderdetail_header_servicetype:
                    // A missing service shows a toast instead of the service page.
                    if (tOrderDetail.getService()==null){
                        Toast.makeText(TOrderDetailActivity.this,"暂无服务",Toast.LENGTH_SHORT).show();
                    }else{
                        //跳转到服务详情页
                        int sid = tOrderDetail.getService().getSid();
                        // The service page is opened as a web page whose address ends with the
                        // service id as a query parameter.
                        String serviceUrl = "http://www.designsite.example/app_service/index.php?module=service&action=detail&sid=" + sid;
                        TServiceDetailAcitivity.start(TOrderDetailActivity.this, serviceUrl, "服务详情");
                    }
                    break;
            }
        }
    }
    /**
     * Replaces the list once the order is closed. It makes one row per entry of getOrder(), each
     * showing its price and a fixed stage title for positions 0 to 3.
     */
    private class OrderCloseAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return tOrderDetail.getOrder().size();
        }

        @Override
        public Object getItem(int position) {
            // The rows never use items or ids, because getView reads tOrderDetail directly by
            // position.
            return new Object();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemview;
            // A new row is inflated on every call, and convertView is not reused.
            itemview = View.inflate(TOrderDetailActivity.this,R.layout.item_orderdetail_orderclose,null);
            TextView tv_orderdetail_item_progress = (TextView) itemview.findViewById(R.id.tv_orderdetail_item_progress);
            TextView tv_orderdetail_item_price = (TextView) itemview.findViewById(R.id.tv_orderdetail_price);
            tv_orderdetail_item_price.setText(CommonUtils.formatFloat(tOrderDetail.getOrder().get(position).getPrice()));
            View view_orderdetail_progressline0 = itemview.findViewById(R.id.view_orderdetail_progressline0);
            View view_orderdetail_progressline1 = itemview.findViewById(R.id.view_orderdetail_progressline1);
            // Position 3, the last stage, shows the second progress line instead of the first.
            // Rows 0 to 2 show line0, and row 3 shows line1.
            if (position == 3) {
                view_orderdetail_progressline0.setVisibility(View.INVISIBLE);
                view_orderdetail_progressline1.setVisibility(View.VISIBLE);
            } else {
                view_orderdetail_progressline0.setVisibility(View.VISIBLE);
                view_orderdetail_progressline1.setVisibility(View.INVISIBLE);
            }
            // Positions past 3 match no case and keep the layout's own progress text.
            switch (position) {

                case 0:
                    tv_orderdetail_item_progress.setText("第1阶段: 平面图设计");
                    break;
                case 1:
                    tv_orderdetail_item_progress.setText("第2阶段: 概念方案 ");
                    break;
                case 2:
                    tv_orderdetail_item_progress.setText("第3阶段: 效果图设计 ");
                    break;
                case 3:
                    tv_orderdetail_item_progress.setText("第4阶段: 施工图设计 ");
                    break;
            }
            return itemview;
        }
    }
    /**
     * Only the adapter changes here; the header filled by processData stays as it is.
     */
    public void onEventMainThread(TOrderCloseMessage event) {
        //当订单关闭时刷新
        lvorderdetail.setAdapter(new OrderCloseAdapter());

    }
    /**
     * Runs the whole initData path again after payment, including the login check and the network
     * request.
     */
    public void onEventMainThread(TPaySuccess event) {
        //当订单支付时刷新
        Log.e("TAG", "onEventMainThread(TPaySuccess)--------------------------");
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // TOrderFragment handles TOrderDetailMessage by refreshing its first page, so leaving this
        // screen through finish updates the order tab.
        EventBus.getDefault().post(new TOrderDetailMessage());
    }
}
