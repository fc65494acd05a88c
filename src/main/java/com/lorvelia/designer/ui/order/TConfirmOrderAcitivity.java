/*
 * Lets a user confirm a design-service order: it takes the service, price, designer and minimum
 * area from the launching Intent, shows the area-based price, finds the city through AMap
 * location, and uploads the order. Area edits from the text field and the plus and minus buttons
 * all write the shared area field and call setPrices to redraw the total and the two 30% amounts.
 * The city comes from a location fix, from a TLocation event, or from the field defaults, and the
 * remark comes from a TMessage event. upToService sends these fields through TConfirmOrderAPI. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.lorvelia.designer.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorvelia.design.netsdk.api.TConfirmOrderAPI;
import com.lorvelia.design.netsdk.entity.TConfirmOrderData;
import com.lorvelia.design.netsdk.entity.TLocation;
import com.lorvelia.design.netsdk.entity.TMessage;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.designer.utils.PreferenceUtil;
import com.lorvelia.designer.utils.location.manager.LocationManager;
import com.lorvelia.designer.utils.location.model.TDeviceLocation;

import de.greenrobot.event.EventBus;

/**
 * Registered as its own AMap listener, so location results arrive in onLocationChanged on this
 * instance.
 */
public class TConfirmOrderAcitivity extends TBaseActivity implements AMapLocationListener {
    private TextView tv_confirmorder_minimum,tvconfirmorderconfirm, tvconfirmorderneedprice, tvconfirmorderprogressprice,
            tvconfirmorderpercent, tvconfirmorderprogress, tvconfirmordertotalprice,
            tvconfirmordermessage, tvconfirmorderlocation, tvconfirmorderprice,
            tvconfirmordertype, tvconfirmorderdesigner, tv_confirmorder_percent;

    /**
     * Detail panel that showDetailDialog makes visible in place within this screen's layout.
     */
    RelativeLayout rl_confirmorder_detaildialog;
    private ImageView ivconfirmorderask, tvconfirmorderincrease, tvconfirmorderreduce,
            iv_confirmorder_dialog_cancle;
    private EditText etconfirmorderarea;
    private RelativeLayout rlconfirmorderarea, rlconfirmorderprice, rlconfirmordertype, rlconfirmorderdesigner;
    /**
     * Created only when location starts, so it stays null if the permission is refused; onDestroy
     * checks for that.
     */
    private AMapLocationClient mlocationClient;
    TConfirmOrderData tConfirmOrderData;
    LocationManager locationManager;
    /**
     * These defaults and provinceId are what upToService sends unless a location fix or a TLocation
     * event replaces them. provinceId is never changed here.
     */
    private String province = "广东";
    private String cityId = "1130";
    private String city = "深圳";
    /**
     * Passed to upToService as it came from the Intent.
     */
    private String to8to_token;
    private String serviceType, nick;
    private float servicePrice;
    /**
     * minArea is -1 when the Intent has no value, and -1 never raises an area in setPrices.
     */
    private int sid,minArea;
    private int uid;
    /**
     * Current area in square metres; every edit path writes it before calling setPrices, and
     * upToService sends it.
     */
    private int area;
    private int provinceId = 14;
    /**
     * Latest full remark from a TMessage event, sent whole even though the label shows at most
     * eight characters.
     */
    private String message = "";
    private int identity = 0;


    /**
     * Last successful fix; only its province, city and city code are copied into the order fields.
     */
    private TDeviceLocation tLocation;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_acitivity);
        EventBus.getDefault().register(this);
        initToolBar();
    }

    @Override public void initIntentData() {
        super.initIntentData();
        sid = getIntent().getIntExtra("sid", -1);
        to8to_token = getIntent().getStringExtra("to8to_token");
        // Falls back to the field's current value, 0 unless already set, when the Intent has no
        // uid.
        uid = getIntent().getIntExtra("uid", uid);
        // servicePrice and minArea fall back to -1 when the Intent lacks them.
        servicePrice = getIntent().getFloatExtra("servicePrice", -1f);
        serviceType = getIntent().getStringExtra("serviceType");
        nick = getIntent().getStringExtra("nick");
        minArea = getIntent().getIntExtra("minArea",-1);
    }

    private void initToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("确认订单");
    }

    @Override public void initView() {
        tv_confirmorder_minimum=(TextView)findViewById(R.id.tv_confirmorder_minimum);
        tvconfirmorderconfirm= (TextView) findViewById(R.id.tv_confirmorder_confirm);
        tvconfirmorderneedprice = (TextView) findViewById(R.id.tv_confirmorder_needprice);
        tvconfirmorderprogressprice =
                (TextView) findViewById(R.id.tv_confirmorder_progressprice);
        ivconfirmorderask = (ImageView) findViewById(R.id.iv_confirmorder_ask);
        tvconfirmorderpercent = (TextView) findViewById(R.id.tv_confirmorder_percent);
        tvconfirmorderprogress = (TextView) findViewById(R.id.tv_confirmorder_progress);
        tvconfirmordertotalprice = (TextView) findViewById(R.id.tv_confirmorder_totalprice);
        tvconfirmordermessage = (TextView) findViewById(R.id.tv_confirmorder_message);
        tvconfirmorderlocation = (TextView) findViewById(R.id.tv_confirmorder_location);
        rlconfirmorderarea = (RelativeLayout) findViewById(R.id.rl_confirmorder_area);
        tvconfirmorderincrease = (ImageView) findViewById(R.id.tv_confirmorder_increase);
        etconfirmorderarea = (EditText) findViewById(R.id.et_confirmorder_area);
        tvconfirmorderreduce = (ImageView) findViewById(R.id.tv_confirmorder_reduce);
        rlconfirmorderprice = (RelativeLayout) findViewById(R.id.rl_confirmorder_price);
        tvconfirmorderprice = (TextView) findViewById(R.id.tv_confirmorder_price);
        rlconfirmordertype = (RelativeLayout) findViewById(R.id.rl_confirmorder_type);
        tvconfirmordertype = (TextView) findViewById(R.id.tv_confirmorder_type);
        rlconfirmorderdesigner =
                (RelativeLayout) findViewById(R.id.rl_confirmorder_designer);
        tvconfirmorderdesigner =
                (TextView) findViewById(R.id.tv_confirmorder_designer);
        rl_confirmorder_detaildialog = (RelativeLayout) findViewById(R.id.rl_confirmorder_detaildialog);
        iv_confirmorder_dialog_cancle = (ImageView) findViewById(R.id.iv_confirmorder_dialog_cancle);
        tv_confirmorder_percent = (TextView) findViewById(R.id.tv_confirmorder_percent);

        tvconfirmorderincrease.setOnClickListener(new OptionClickListener());
        tvconfirmorderreduce.setOnClickListener(new OptionClickListener());
        tvconfirmordermessage.setOnClickListener(new OptionClickListener());
        ivconfirmorderask.setOnClickListener(new OptionClickListener());
        tvconfirmorderconfirm.setOnClickListener(new OptionClickListener());
        etconfirmorderarea.setOnClickListener(new OptionClickListener());
        etconfirmorderarea.addTextChangedListener(new AreaTextWatcher());
        tvconfirmorderlocation.setOnClickListener(new OptionClickListener());
        tv_confirmorder_percent.setOnClickListener(new OptionClickListener());

        ivconfirmorderask.requestFocus();
    }

    @Override public void initData() {
        // Reads the area from the field's starting text, so initView must have run and the field
        // must hold digits; blank or non-numeric text makes parseInt throw.
        area = Integer.parseInt(etconfirmorderarea.getText().toString());

        // The note states the billed minimum, matching setPrices, which bills any area from 1 up
        // to minArea as minArea.
        if (minArea!=-1){
            tv_confirmorder_minimum.setText("*以建筑面积计价,不满"+minArea+"m²按"+minArea+"m²计算");
        }else {
            tv_confirmorder_minimum.setText("设计师暂未提供最小面积计价");
        }
        tvconfirmorderdesigner.setText(nick);
        tvconfirmordertype.setText(serviceType);
        tvconfirmorderprice.setText(CommonUtils.formatFloat(servicePrice));

        setPrices();

        // Runtime permission is only checked from API 23; below that, or once granted, location
        // starts at once, otherwise it starts from onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // 检查该权限是否已经获取
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 请求定位权限
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 123);
            } else {
                startCityByAMImp();
            }
        }else{
            startCityByAMImp();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            // 123 matches the request code used in initData; a denial never starts location, so
            // the default city fields stay.
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCityByAMImp();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates a new client on each call in battery-saving mode with a 3000 ms interval; the first
     * non-null result in onLocationChanged stops it, so one fix or one error is handled per start.
     */
    private void startCityByAMImp() {
        tvconfirmorderlocation.setText("定位中...");
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位,定位结束后在onLocationChanged中调用stopLocation()
        mlocationClient.startLocation();
    }

    /**
     * Kept as a field so onDestroy can drop it together with the client.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * A fix shows the located province and city and makes them, with the AMap city code as cityId,
     * the ones sent with the order.
     */
    @Override public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored and leaves updates running.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息

                tLocation = new TDeviceLocation();
                tLocation.setProvince(amapLocation.getProvince());
                String cityLocation = amapLocation.getCity();
                if (cityLocation != null && !cityLocation.equals("")) {
                    // Drops a trailing 市 so the city matches the form of the default, e.g. 深圳市
                    // becomes 深圳.
                    if (cityLocation.endsWith("市")) {
                        cityLocation = cityLocation.substring(0, cityLocation.length() - 1);
                    }
                }
                tLocation.setCity(cityLocation);
                tLocation.setCityId(amapLocation.getCityCode());
                province = tLocation.getProvince();
                // Always removes the last character of the province name, e.g. 广东省 becomes 广东,
                // matching the default's form.
                province = province.substring(0, province.length() - 1);
                city = tLocation.getCity();
                // From here cityId holds the AMap city code.
                cityId = tLocation.getCityId();
                tvconfirmorderlocation.setText(province + " " + tLocation.getCity());
                mlocationClient.stopLocation();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("TAG", "location Error, ErrCode:"
                        + amapLocation.getErrorCode()
                        + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // On error the previous province, city and cityId stay in the fields while the
                // label asks the user to pick a city.
                tvconfirmorderlocation.setText("请选择城市");
                Toast.makeText(this, amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                mlocationClient.stopLocation();
            }
        }
    }

    /**
     * Bills at least minArea: an area from 1 up to minArea is raised to minArea, while 0 from a
     * blank field stays 0. Example: area 50, minArea 80, price 100 gives total 8000 and 2400 in
     * both 30% labels; area 120 gives 12000 and 3600.
     */
    private void setPrices() {
        int remarkArea = area;
        if(remarkArea <= minArea && remarkArea > 0){
            remarkArea = minArea;
        }

        tvconfirmordertotalprice.setText(CommonUtils.formatFloat(remarkArea * servicePrice));
        tvconfirmorderprogressprice.setText(
                CommonUtils.formatFloat((float) (remarkArea * servicePrice * 0.3)));
        tvconfirmorderneedprice.setText(
                CommonUtils.formatFloat((float) ((remarkArea * servicePrice) * 0.3)));
    }

    /**
     * One listener class serves every clickable view; the view id picks the action.
     */
    private class OptionClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirmorder_reduce:
                    // Hides the cursor while the button changes the value; a blank field is left
                    // alone with the cursor shown so the user types a value.
                    etconfirmorderarea.setCursorVisible(false);
                    if (!"".equals(etconfirmorderarea.getText().toString())) {
                        // setText runs AreaTextWatcher first, so dropping below 1 is reset there:
                        // from 1 this writes 0, the watcher replaces it with 1, and the parse
                        // below reads 1.
                        etconfirmorderarea.setText("" + (Integer.parseInt(etconfirmorderarea.getText().toString()) - 1));
                        area = Integer.parseInt(etconfirmorderarea.getText().toString());
                        setPrices();
                    } else {
                        etconfirmorderarea.setCursorVisible(true);
                    }
                    break;
                case R.id.et_confirmorder_area:
                    etconfirmorderarea.setCursorVisible(true);
                    etconfirmorderarea.setSelection(etconfirmorderarea.getText().length());
                    break;
                case R.id.tv_confirmorder_increase:
                    etconfirmorderarea.setCursorVisible(false);
                    if (!"".equals(etconfirmorderarea.getText().toString())) {
                        // Reaching 99999 is caught by the watcher the same way, which resets the
                        // field to 1.
                        etconfirmorderarea.setText("" + (Integer.parseInt(etconfirmorderarea.getText().toString()) + 1));
                        area = Integer.parseInt(etconfirmorderarea.getText().toString());
                        setPrices();
                    } else {
                        etconfirmorderarea.setCursorVisible(true);
                    }
                    break;
                case R.id.tv_confirmorder_location:
                    // Opens the city list; this screen changes its city only when a TLocation
                    // event arrives.
                    startActivity(new Intent(TConfirmOrderAcitivity.this,TLocationActivity.class));
                    break;
                case R.id.tv_confirmorder_message:
                    // This screen changes its remark only when a TMessage event arrives.
                    startActivity(new Intent(TConfirmOrderAcitivity.this,TMessageActivity.class));
                    break;
                case R.id.iv_confirmorder_ask:
                case R.id.tv_confirmorder_percent:
                    showDetailDialog();
                    break;
                case R.id.tv_confirmorder_confirm:
                    // When not logged in the tap does nothing; with a blank area a toast asks for
                    // it, otherwise the area is re-read from the field right before upload.
                    if (LoginState.getInstance().isLoggedIn()){
                        if("".equals(etconfirmorderarea.getText().toString())){
                            Toast.makeText(TConfirmOrderAcitivity.this,"请您输入装修面积",Toast.LENGTH_SHORT).show();
                        }else {
                            area = Integer.parseInt(etconfirmorderarea.getText().toString());
                            upToService();
                        }
                    }
                    break;
            }
        }
    }

    private class AreaTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Blank text sets area 0 so the prices show zero; values outside 1 to 99998 are replaced
         * by 1, and that setText calls this method again with 1, which then takes the normal
         * branch.
         */
        @Override public void afterTextChanged(Editable s) {

            if ("".equals(s.toString())) {
                // Keeps the cursor at the end after each edit.
                etconfirmorderarea.setSelection(etconfirmorderarea.getText().length());
                area = 0;
                setPrices();
            } else {
                 area = Integer.parseInt(s.toString());

                if(area>0 && area<99999) {
                    etconfirmorderarea.setSelection(etconfirmorderarea.getText().length());
                    setPrices();
                }else{
                    etconfirmorderarea.setText("1");
                    area = 1;
                    setPrices();
                }
            }
        }
    }

    /**
     * A new close listener, given this activity, is attached on each show.
     */
    private void showDetailDialog() {
        rl_confirmorder_detaildialog.setVisibility(View.VISIBLE);
        iv_confirmorder_dialog_cancle.setOnClickListener(new DetailDialogCloseListener(this));

    }

    /**
     * Shows at most the first eight characters followed by ..., e.g. hello world! shows hello
     * wo...; the dots are added even to short messages, while message keeps the full text.
     */
    public void onEventMainThread(TMessage tMessage) {
        message = tMessage.getMessage();
        String text = message;
        if (message.length() > 8) {
            text = message.substring(0, 8);
        }
        tvconfirmordermessage.setText(text + "...");
    }

    /**
     * A city picked by hand replaces the order's province, city and cityId fields.
     */
    public void onEventMainThread(TLocation tLocation) {
        province = tLocation.getProvince();
        city = tLocation.getCity();
        // The event's code becomes cityId, while provinceId keeps its default.
        cityId = tLocation.getCode();
        tvconfirmorderlocation.setText(province + " " + city);
    }

    /**
     * The progress dialog is shown before the request; ConfirmOrderResponseListener receives this
     * activity along with the reply.
     */
    private void upToService() {
        showProgressDialog();
        TConfirmOrderAPI.upOrderData(uid, to8to_token, sid, province, provinceId, message, cityId,
                city, area, new ConfirmOrderResponseListener(this));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this finished activity and delivering further
        // events to it.
        EventBus.getDefault().unregister(this);
        // The AMap client exists only if location was started, hence the null check.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
        // Clearing the saved remark makes the next TMessageActivity open empty, since its initData
        // loads this key.
        PreferenceUtil.putString("message", "");
    }
}
