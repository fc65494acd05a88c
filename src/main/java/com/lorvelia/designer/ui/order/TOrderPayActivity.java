/*
 * Shows an order's name, progress and price taken from the launching intent, lets the user pick
 * one of two payment options, then starts the payment. The icons in cbs mirror currentPayWay: a
 * click on a row or on its icon goes through setCheck, which selects that icon and stores its
 * index. The pay button then sends index 0 to an encoded string from the intent and index 1 to a
 * JSON payload built from a serialized sign-info entity. Both routes hand their payload to
 * PaymentFactory and start it with a result callback bound to this activity, and the toolbar home
 * button asks for confirmation before leaving.
 */
package com.lorvelia.designer.ui.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvelia.design.netsdk.entity.TConfirmOrderData;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.api.ObjectCache;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.social.SocialConstants;
import com.lorvelia.social.pay.Payment;
import com.lorvelia.social.pay.PaymentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付
 */
public class TOrderPayActivity extends TBaseActivity {
    private TextView tvorderpayordername, tvorderpayprogress;
    private TextView tvorderpayprice;
    private TextView tvorderpayunit;
    private TextView tvorderpaypayable;
    private String orderName, notifyUrl;
    private String orderNumber;
    /**
     * Price from the intent; it is -1 when the "price" extra is missing, and initData still
     * formats and shows that value.
     */
    private float price;
    private RelativeLayout rl_orderpay_cb0, rl_orderpay_cb1;
    private ImageView ivorderpaycb0, ivorderpaycb1;
    private List<ImageView> cbs = new ArrayList<>();
    /**
     * Index of the chosen option, matching the positions in cbs; it starts at 0 to agree with the
     * first icon being preselected in initView, and startPay reads it to pick the route.
     */
    private int currentPayWay = 0;
    private Handler handler = new PayHandler(this);
    String projectId;
    private ObjectCache webMethodFactory;
    String progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torder_pay);
        initToolBar();
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        orderName = getIntent().getStringExtra("orderName");
        progress = getIntent().getStringExtra("progress");
        price = getIntent().getFloatExtra("price", -1);
        notifyUrl = getIntent().getStringExtra("notifyUrl");
        orderNumber = getIntent().getStringExtra("orderNumber");
        projectId = getIntent().getStringExtra("projectId");
        isFromConfirmOrder = getIntent().getBooleanExtra("isFromConfirmOrder", false);
        webMethodFactory = new ObjectCache();
    }

    @Override
    public void initView() {
        rl_orderpay_cb0 = (RelativeLayout) findViewById(R.id.rl_orderpay_cb0);
        rl_orderpay_cb1 = (RelativeLayout) findViewById(R.id.rl_orderpay_cb1);
        tvorderpaypayable = (TextView) findViewById(R.id.tv_orderpay_pay_able);
        ivorderpaycb1 = (ImageView) findViewById(R.id.iv_orderpay_cb1);
        ivorderpaycb0 = (ImageView) findViewById(R.id.iv_orderpay_cb0);
        tvorderpayprice = (TextView) findViewById(R.id.tv_orderpay_price);
        tvorderpayunit = (TextView) findViewById(R.id.iv_orderpay_unit);
        tvorderpayprogress = (TextView) findViewById(R.id.tv_orderpay_progress);
        tvorderpayordername = (TextView) findViewById(R.id.tv_orderpay_ordername);
        // One listener class serves both rows, their icons and the pay button, branching on the
        // clicked view's id, so a row and its icon select the same option.
        rl_orderpay_cb0.setOnClickListener(new PayOptionClickListener());
        rl_orderpay_cb1.setOnClickListener(new PayOptionClickListener());
        ivorderpaycb0.setOnClickListener(new PayOptionClickListener());
        ivorderpaycb1.setOnClickListener(new PayOptionClickListener());
        tvorderpaypayable.setOnClickListener(new PayOptionClickListener());

        cbs.add(ivorderpaycb0);
        cbs.add(ivorderpaycb1);
        cbs.get(0).setSelected(true);
    }

    @Override
    public void initData() {
        tvorderpayordername.setText(orderName);
        tvorderpayprogress.setText(progress);
        tvorderpayprice.setText(CommonUtils.formatFloat(price));
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("支付订单");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The up arrow opens the abandon-payment confirmation instead of leaving, and the event is
        // reported as handled so the default handling in super is skipped.
        if (item.getItemId() == android.R.id.home) {
            giveUpPay();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void giveUpPay() {
        // Only the positive button acts, through PayDialogClickListener; the negative button has
        // no listener, so it just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确认放弃支付？")
                .setPositiveButton("确定", new PayDialogClickListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    private class PayOptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_orderpay_cb0:
                case R.id.iv_orderpay_cb0:
                    setCheck(0);
                    break;
                case R.id.rl_orderpay_cb1:
                case R.id.iv_orderpay_cb1:
                    setCheck(1);
                    break;
                case R.id.tv_orderpay_pay_able:
                    startPay();
                    break;
            }
        }
    }

    boolean isFromConfirmOrder = false;

    private int fromWhere = -1;

    private void beginWxPay() {
        // Read at click time, not in initIntentData; -1, the default when the extra is missing,
        // makes the whole method do nothing.
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        Bundle bundle = getIntent().getExtras();
        // The values 0, 1 and 2 choose which entity class the "SigninfoEntity" extra is cast to
        // before Gson turns it into JSON; the cast must match the class the caller put in, or a
        // ClassCastException is thrown.
        if (fromWhere != -1) {
            String result = "";
            if (fromWhere == 0) {
                TConfirmOrderData.WxEntity.SigninfoEntity signinfoEntity = (TConfirmOrderData.WxEntity.SigninfoEntity) (bundle.getSerializable("SigninfoEntity"));
                result = new Gson().toJson(signinfoEntity);
            } else if (fromWhere == 1) {
                TOrderHomeData.OrderEntity.WxEntity.SigninfoEntity signinfoEntity = (TOrderHomeData.OrderEntity.WxEntity.SigninfoEntity) (bundle.getSerializable("SigninfoEntity"));
                result = new Gson().toJson(signinfoEntity);
            } else if (fromWhere == 2) {
                TOrderDetail.OrderEntity.WxEntity.SigninfoEntity signinfoEntity = (TOrderDetail.OrderEntity.WxEntity.SigninfoEntity) (bundle.getSerializable("SigninfoEntity"));
                result = new Gson().toJson(signinfoEntity);
            }
            SocialConstants.weixinAppId = "YOUR_WX_APP_ID";
            // The type argument differs from the 1 used in beginZfbPay; with it the factory gets
            // the sign-info JSON, and results are delivered to PayResultCallback.
            Payment payment = PaymentFactory.create(this, result, 2);
            payment.addListener(new PayResultCallback(this));
            payment.pay();
        }

    }


    private void startPay() {
        switch (currentPayWay) {
            case 0:
                beginZfbPay();
                break;
            case 1:
                beginWxPay();
                break;

        }

    }

    private void beginZfbPay() {
        String zfb = getIntent().getStringExtra("aliPayEncode");
        Payment payment = PaymentFactory.create(this, zfb, 1);
        payment.addListener(new AliPayCallback(this));
        payment.pay();
    }


    private void setCheck(int i) {
        // Bound to the two entries of cbs: setCheck(1) deselects index 0, selects index 1 and
        // stores 1, while an index outside 0..1 deselects both and leaves currentPayWay unchanged.
        int n = 2;
        for (int j = 0; j < n; j++) {
            if (j == i) {
                cbs.get(j).setSelected(true);
                currentPayWay = i;
            } else
                cbs.get(j).setSelected(false);
        }
    }


}
