/*
 * Drives the order tab of the main screen. Depending on login state and the user's identity, it
 * shows one of five stacked pages, and for a signed-in identity 0 user it loads the first page of
 * orders through TOrderHomeAPI. refreshOrders and loadMoreOrders hand their replies to listener
 * objects that are given this fragment. updateHomeView and appendNewOrders then rebuild or extend
 * the list from orderHomeData and newOrders, while setupOrderList and setupHeader recreate the
 * header and adapter on each full refresh. EventBus messages for login changes, payment,
 * satisfaction and leaving the order detail screen trigger reloads. A local receiver, registered
 * only while the tab is resumed and visible, sends the user to login on the relogin broadcast.
 */
package com.lorvelia.designer.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TOrderHomeAPI;
import com.lorvelia.design.netsdk.basenet.TBaseAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TLoginToOrderEventMsg;
import com.lorvelia.design.netsdk.entity.TOrderDetailMessage;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.design.netsdk.entity.TPaySuccess;
import com.lorvelia.design.netsdk.entity.TSatisfyEventMsg;
import com.lorvelia.design.netsdk.entity.TchangeToOrderEventMsg;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseFragment;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.ui.adapter.OrderHomeAdapter;
import com.lorvelia.designer.ui.adapter.PaperTitleAdapter;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.view.TRefreshLayout;
import com.lorvelia.designer.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TOrderFragment extends BaseFragment {
    private ListView lvOrder;
    TRefreshLayout refreshLayout;
    private RelativeLayout rlNoLogin;
    private RelativeLayout rlNoOrder;
    private RelativeLayout rlNotSatisfyDialog;
    private RelativeLayout rlSatisfyDialog;
    /**
     * The latest first-page reply. updateHomeView, setupOrderList, setupHeader and the item click
     * listener all read it.
     */
    TOrderHomeData orderHomeData;

    private boolean loggedIn = false;
    private int userId;
    private String userToken;
    private OrderHomeAdapter orderAdapter;
    private PaperTitleAdapter paperAdapter;
    private int isOrder = 0;//是否有订单
    /**
     * Indexed by showLayout: 0 is the order list, 1 not logged in, 2 no orders, 3 designer and 4
     * no network. initActivity adds them in this order.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Page number sent by loadMoreOrders. refreshOrders always asks for page 1 instead.
     */
    int page = 1;//默认从第一页开始加载
    private RecyclerView rvPaper;

    private TextView tvAllProgress;
    private ImageView ivAllProgress;
    private View noMoreFooter;//结束标记的view
    private TextView tvAll;
    private ImageView ivAll;
    private RelativeLayout rlAsk;
    private ImageView ivAsk;
    private RelativeLayout rlDesigner;
    private TLoginResult currentUser;
    private View noNetView;
    private TextView tvNoLogin;

    TMainActivity mainActivity;
    /**
     * Holds the index most recently made visible by showLayout.
     */
    private int shownIndex = 0;
    /**
     * Receives the delayed message 0 that appendNewOrders sends after an empty page. The handler
     * is given this fragment.
     */
    private Handler handler = new OrderFragmentHandler(this);
    private ReLoginReceiver reLoginReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pager_order, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (TMainActivity) getActivity();
        // The check keeps a view re-created for the same fragment instance from registering it
        // twice. onDestroy unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initActivity();
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void initActivity() {
        refreshLayout = (TRefreshLayout) findView(R.id.srl_order_pager);
        refreshLayout.setOnRefreshListener(new OrderFragmentRefreshListener(this));
        refreshLayout.setOnLoadListener(new OrderFragmentLoadMoreListener(this));
        lvOrder = (ListView) findView(R.id.lv_orderpager);
        // These two dialogs are looked up in the activity's layout, not in the fragment's view.
        rlSatisfyDialog = (RelativeLayout) getActivity().findViewById(R.id.rl_dialog_satisfy);
        rlNotSatisfyDialog = (RelativeLayout) getActivity().findViewById(R.id.ll_dialog_notsatisfy);//不满意
        noMoreFooter = View.inflate(getActivity(), R.layout.footer_home_nomorepage, null);
        lvOrder.addFooterView(noMoreFooter);
        // The footer is added only once here, and after that it is shown or hidden by visibility.
        hideNoMoreFooter();
        rlAsk = (RelativeLayout) findView(R.id.rl_order_pager_ask);
        ivAsk = (ImageView) findView(R.id.iv_order_pager_ask);
        rlAsk.setOnClickListener(new ButtonClickListener());
        tvNoLogin = (TextView) findView(R.id.tv_nologin_page);
        tvNoLogin.setOnClickListener(new ButtonClickListener());
        rlNoLogin = (RelativeLayout) findView(R.id.rl_nologin_pager);//没登录布局
        rlNoOrder = (RelativeLayout) findView(R.id.rl_noeverorder_page);//无用户订单布局

        rlDesigner = (RelativeLayout) findView(R.id.rl_orderhome_ifdesigner);
        noNetView = findView(R.id.ll_home_nonet);
        pages.add(refreshLayout);
        pages.add(rlNoLogin);
        pages.add(rlNoOrder);
        pages.add(rlDesigner);
        pages.add(noNetView);
        noNetView.setOnClickListener(new ButtonClickListener());
        lvOrder.setOnItemClickListener(new OrderItemClickListener());
    }

    final void hideNoMoreFooter() {
        Log.e("TAG", "noMoreFooterGone()-------------------------");
        // INVISIBLE keeps the footer's space in the list, whereas GONE would collapse it.
        noMoreFooter.setVisibility(View.INVISIBLE);
    }

    private void showNoMoreFooter() {
        noMoreFooter.setVisibility(View.VISIBLE);
        noMoreFooter.setPadding(0, 0, 0, 0);
    }

    //加载首页数据
    public void loadData() {
        loggedIn = LoginState.getInstance().isLoggedIn();
        if (!loggedIn) {
            showLayout(1);
        } else {
            currentUser = (TLoginResult) LoginState.getInstance().getUser();
            userId = currentUser.getUid();
            userToken = currentUser.getToken();
            currentUser = (TLoginResult) LoginState.getInstance().getUser();
            // Identity 1 shows the designer page without loading anything. Identity 0 shows the
            // list and loads page 1, and any other identity leaves the visible page unchanged.
            int identity = currentUser.getIdentity();
            if (identity == 1) {
                showLayout(3);
            } else if (identity == 0) {
                showLayout(0);
                // Sets the spinner to slide from 0 to 100 px down, so the programmatic
                // setRefreshing(true) is visible before the list is filled.
                refreshLayout.setProgressViewOffset(false, 0, 100);
                refreshLayout.setRefreshing(true);
                refreshOrders();
            }
        }
    }

    //只显示指定下标的布局
    public void showLayout(int index) {
        // For example, showLayout(2) makes the no-order page visible, sets the other four to GONE
        // and stores 2 in shownIndex. An index outside 0 to 4 hides all five and leaves shownIndex
        // unchanged.
        for (int i = 0; i < pages.size(); i++) {
            if (i == index) {
                pages.get(i).setVisibility(View.VISIBLE);
                shownIndex = index;
            } else {
                pages.get(i).setVisibility(View.GONE);
            }
        }
    }

    //加载更多的订单数据
    public void loadMoreOrders() {
        // Uses the current page value with a page size of 10. Replies go to
        // OrderHomeResponseListener.
        TOrderHomeAPI.getOrderHome(userId, userToken, page, 10, new OrderHomeResponseListener(this));
    }

    /**
     * newOrders must be set before this runs. orders and orderAdapter come from setupOrderList, so
     * a first page must already have been shown.
     */
    final void appendNewOrders() {
        if (newOrders != null && newOrders.size() != 0) {
            hideNoMoreFooter();
            orders.addAll(newOrders);
            orderAdapter.notifyDataSetChanged();
        } else {
            showNoMoreFooter();
            // A null or empty page counts as the end of the list. The footer stays visible until
            // the handler gets message 0 after 1500 ms.
            handler.sendEmptyMessageDelayed(0, 1500);
        }
        // Stops the load-more indicator in both branches.
        refreshLayout.setLoading(false);
    }

    //刷新订单数据
    public void refreshOrders() {
        // Always requests page 1 with size 10, through OrderHomeLoadListener rather than
        // loadMoreOrders' listener.
        TOrderHomeAPI.getOrderHome(userId, userToken, 1, 10, new OrderHomeLoadListener(this));
    }

    /**
     * Handles a switch to this tab. A signed-out user gets the login page, and a signed-in user is
     * reloaded only when the uid differs from the stored one.
     */
    public void onEventMainThread(TchangeToOrderEventMsg msg) {
        loggedIn = LoginState.getInstance().isLoggedIn();
        if (!loggedIn) {
            showLayout(1);
            currentUser = null;
            // Because -1 differs from any real uid, the next event after signing in always
            // reloads.
            userId = -1;
            userToken = "";
        } else {
            TLoginResult loginResult = (TLoginResult) LoginState.getInstance().getUser();
            int identity = loginResult.getIdentity();
            int uid = loginResult.getUid();
            String token = loginResult.getToken();
            if (userId != uid) {
                currentUser = loginResult;
                userId = uid;
                userToken = token;
            } else {
                // Same uid as stored: nothing is reloaded, and the page shown now stays.
                return;

            }
            if (identity == 1) {
                showLayout(3);
            } else if (identity == 0) {
                showLayout(0);
                refreshLayout.setProgressViewOffset(false, 0, 100);
                refreshLayout.setRefreshing(true);
                refreshOrders();
            }
        }
    }

    public void onEventMainThread(TLoginToOrderEventMsg msg) {
        loadData();
    }

    /**
     * Posted by TOrderDetailActivity.finish. userId and userToken are read again from the login
     * state before the first page is refreshed.
     */
    public void onEventMainThread(TOrderDetailMessage msg) {
        refreshLayout.setProgressViewOffset(false, 0, 100);
        refreshLayout.setRefreshing(true);
        TLoginResult loginResult = (TLoginResult) LoginState.getInstance().getUser();
        if (LoginState.getInstance().isLoggedIn()) {
            userId = loginResult.getUid();
            userToken = loginResult.getToken();
            refreshOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver should exist only while the fragment is both resumed and the visible tab.
        showReLogin(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        showReLogin(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, registration waits for onResume, which reads
        // getUserVisibleHint itself.
        if (isResumed()) {
            showReLogin(isVisibleToUser);
        }
    }

    /**
     * Registers the re-login receiver while this tab is shown and unregisters it after; the main
     * screen leaves an expired sign-in to it meanwhile.
     */
    private void showReLogin(boolean shown) {
        if (shown && reLoginReceiver == null) {
            // fragment is set before registration, because onReceive uses it for the toast context
            // and to start the login screen.
            reLoginReceiver = new ReLoginReceiver();
            reLoginReceiver.fragment = this;
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reLoginReceiver,
                    new IntentFilter(TBaseAPI.ACTION_RELOGIN));
        } else if (!shown && reLoginReceiver != null) {
            // Setting the field to null lets the next showing register a new receiver.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reLoginReceiver);
            reLoginReceiver = null;
        }
    }

    /**
     * Package-visible, like orderHomeData. appendNewOrders reads it.
     */
    List<TOrderHomeData.OrderEntity> newOrders;

    public void onEventMainThread(TPaySuccess event) {
        refreshLayout.setProgressViewOffset(false, 0, 100);
        refreshLayout.setRefreshing(true);
        refreshOrders();
    }

    /**
     * loadData checks the login state and identity again before choosing a page.
     */
    public void onEventMainThread(TSatisfyEventMsg msg) {
        loadData();
    }

    /**
     * Set from the reply in setupOrderList, and appendNewOrders adds later pages to it.
     */
    private List<TOrderHomeData.OrderEntity> orders;

    /**
     * The four layouts are toggled directly rather than through showLayout, so shownIndex is not
     * updated. The spinner is stopped in both branches.
     */
    final void updateHomeView() {
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        isOrder = orderHomeData.getIsOrder();
        // The no-order page needs isOrder 0, no papers and no orders all at once. Other
        // combinations change nothing but the spinner, which every answer stops.
        if (isOrder == 0 && orderHomeData.getPaper().size() == 0 && orderHomeData.getOrder().size() == 0 && loggedIn) {
            lvOrder.setVisibility(View.GONE);
            rlNoOrder.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            rlDesigner.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        } else if (isOrder == 1 && loggedIn) {
            // With isOrder 1, the header and adapter are rebuilt even when the order list is
            // empty. In that case setupOrderList disables the list.
            lvOrder.setVisibility(View.VISIBLE);
            rlNoOrder.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.GONE);
            rlDesigner.setVisibility(View.GONE);
            setupOrderList();
            refreshLayout.setRefreshing(false);
        }
    }

    private void setupOrderList() {

        setupHeader();
        // rvPaper is first assigned when setupHeader inflates the header that has papers.
        if (rvPaper != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPaper.setLayoutManager(linearLayoutManager);
            paperAdapter = new PaperTitleAdapter(orderHomeData.getPaper(), getActivity());
            rvPaper.setAdapter(paperAdapter);
        }
        // Each full refresh creates a new adapter over the reply's order list.
        orders = orderHomeData.getOrder();
        orderAdapter = new OrderHomeAdapter(orders, getActivity(), this);
        lvOrder.setAdapter(orderAdapter);
        // With no orders, the footer is removed and the list is disabled, so it takes no item
        // clicks.
        if (orders == null || orders.size() == 0) {
            lvOrder.removeFooterView(noMoreFooter);
            lvOrder.setEnabled(false);
        } else {
            lvOrder.setEnabled(true);
        }

    }

    private View headerView = null;

    private void setupHeader() {
        // Removes the previous header first, so repeated refreshes do not stack headers above the
        // list.
        if (headerView != null && lvOrder.getHeaderViewsCount() != 0) {
            lvOrder.removeHeaderView(headerView);
        }
        // Papers choose the header with the paper strip. Both header layouts must contain the four
        // views looked up below, since the lookups run unconditionally.
        if (orderHomeData.getPaper().size() != 0) {
            headerView = mInflater.inflate(R.layout.header_order_pager, null);
            rvPaper = (RecyclerView) headerView.findViewById(R.id.rv_orderpager_header);
        } else {
            headerView = View.inflate(getActivity(), R.layout.header_orderhome_none, null);
        }
        tvAll = (TextView) headerView.findViewById(R.id.tv_orderpager_header_all);
        ivAll = (ImageView) headerView.findViewById(R.id.iv_orderpager_header_all);
        tvAll.setOnClickListener(new ButtonClickListener());
        ivAll.setOnClickListener(new ButtonClickListener());
        tvAllProgress = (TextView) headerView.findViewById(R.id.tv_orderpager_header_allprogress);
        ivAllProgress = (ImageView) headerView.findViewById(R.id.iv_orderpager_header_allprogress);
        tvAllProgress.setOnClickListener(new ButtonClickListener());
        ivAllProgress.setOnClickListener(new ButtonClickListener());
        lvOrder.addHeaderView(headerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matches the one used at registration, so an unregistered fragment is skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The text and icon of each header entry share one case, so either one opens the
                // same screen.
                case R.id.tv_orderpager_header_all:
                case R.id.iv_orderpager_header_all:
                    //跳转到全部作品页面
                    getActivity().startActivity(new Intent(getActivity(), TAllDesignPicAcitivity.class));
                    break;
                // All orders opens only for a signed-in user; otherwise the tap does nothing.
                case R.id.tv_orderpager_header_allprogress:
                case R.id.iv_orderpager_header_allprogress:
                    //跳转到全部订单页面
                    if (LoginState.getInstance().isLoggedIn()) {
                        getActivity().startActivity(new Intent(getActivity(), TAllOrderActivity.class));
                    }
                    break;
                // Retrying from the no-network page shows the main activity's progress dialog and
                // requests page 1 again.
                case R.id.ll_home_nonet:
                    //重新加载
                    mainActivity.showProgressDialog();
                    refreshOrders();
                    break;
                case R.id.tv_nologin_page:
                    //跳转到登录页
                    Intent loginIntent = new Intent(getActivity(), TLoginActivity.class);
                    // ReLoginReceiver sends the same isFromOrder extra, set to true.
                    loginIntent.putExtra("isFromOrder", true);
                    getActivity().startActivity(loginIntent);
                    break;
                case R.id.rl_order_pager_ask:
                    //跳转到问题页面
                    getActivity().startActivity(new Intent(getActivity(), TQuestionListAcitivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    private class OrderItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Finds the order from the list position and opens its detail screen.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, so list position 1 maps to order 0; the no-more footer
            // after the orders opens nothing.
            if (orderHomeData.getOrder() != null && orderHomeData.getOrder().size() != 0 && position > 0
                    && position <= orderHomeData.getOrder().size()) {
                int projectId = orderHomeData.getOrder().get(position - 1).getProjectId();
                //跳转到订单详情页
                Intent intent = new Intent(getActivity(), TOrderDetailActivity.class);
                // The keys projectId, uid and token match those read by
                // TOrderDetailActivity.initIntentData.
                intent.putExtra("projectId", projectId);
                intent.putExtra("uid", userId);
                intent.putExtra("token", userToken);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * The fragment is passed in a field rather than through a constructor, and showReLogin assigns
     * it before registering.
     */
    public class ReLoginReceiver extends BroadcastReceiver {
        TOrderFragment fragment;

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent loginIntent = new Intent(fragment.getActivity(), TLoginActivity.class);
            // Shows the toast first, then opens the login screen through the fragment.
            Toast.makeText(fragment.getActivity(), "您的账号在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
            loginIntent.putExtra("isFromOrder", true);
            fragment.startActivity(loginIntent);
        }
    }
}
