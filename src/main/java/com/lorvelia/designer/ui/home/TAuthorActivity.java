/*
 * Shows one designer's profile: a collapsing header with avatar, name, city, service rows and
 * specialities, a two-tab pager of works and reviews, and a toolbar menu for follow, unfollow and
 * share popups. The designer id comes from the sjsId extra, and initData requests the author with
 * or without the user's uid depending on login state. processHeaderData, processData,
 * getProDataFromNet and getCommentDataFromNet are package-visible and are not called within this
 * class. processData needs tAuthor, tAuthorPros, tAuthorComments, opusNum and evaluateNum filled
 * beforehand. The activity stays subscribed to EventBus from initIntentData until onDestroy, so a
 * login event reloads the author with the new uid.
 */
package com.lorvelia.designer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TAuthorAPI;
import com.lorvelia.design.netsdk.api.TUpFocusDataAPI;
import com.lorvelia.design.netsdk.entity.TAuthor;
import com.lorvelia.design.netsdk.entity.TAuthorComment;
import com.lorvelia.design.netsdk.entity.TAuthorPro;
import com.lorvelia.design.netsdk.entity.TEBAuthorIsPro;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TLoginToAuthorEventMsg;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseComponent;
import com.lorvelia.designer.base.CircleImageView;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.view.AuthorContactPopup;
import com.lorvelia.designer.ui.view.CancelFocusPopup;
import com.lorvelia.designer.ui.view.SharePopup;
import com.lorvelia.designer.ui.view.ToFocusPopup;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.social.login.SinaLoginPlatform;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TAuthorActivity extends TBaseActivity {
    /**
     * Passed to setResult unconditionally in onDestroy, so it does not reflect whether the follow
     * state changed.
     */
    public static final int CANCLE_FOCUS_OK = 0;
    private AppBarLayout appbar;
    private android.support.design.widget.TabLayout tl_author;
    ViewPager vp_author;
    private List<BaseComponent> tBasePagers;
    private SharePopup sharePopupWindow;
    /**
     * Holds -1 when the intent has no sjsId extra, and that value is still sent in every author
     * request.
     */
    private int authorId;
    /**
     * Copied from the logged-in user before each uid-carrying request, and stays 0 until then.
     */
    private int uid;
    /**
     * Refreshed from the logged-in user in upFocusDataToService before each follow or unfollow
     * request.
     */
    private String to8to_token;
    private CancelFocusPopup tPopCancleFocus;
    private ToFocusPopup tPopToFocus;
    private boolean isPros = true;
    /**
     * Filled in onCreate with the empty-works view at index 0 and the empty-reviews view at index
     * 1.
     */
    private List<View> noProComment = new ArrayList<>();

    // 设计师详情数据
    TAuthor tAuthor;
    int opusNum;        // 作品总数
    int evaluateNum;    // 评价总数

    // Header
    Toolbar toolbar;
    CircleImageView civauthorlogo;
    TextView tvauthorname, tvauthorlocation, tvauthortype, tvauthorprice,tvauthortype2,tvauthorprice2;
    /**
     * rlauthorservice is row one, the "普通家装" service, and rlauthorservice2 is row two; both open a
     * service detail page when tapped.
     */
    RelativeLayout rlauthorservice,rlauthorservice2;
    LinearLayout ll_author_specialities,ll_author_service,ll_author_service2,ll_author_noservice;
    /**
     * The four speciality labels, which processHeaderData gathers into specialities in this order.
     */
    TextView tvauthor0, tvauthor1, tvauthor2, tvauthor3;
    RelativeLayout rlauthornoservice;
    // Tab 数据源
    List<TAuthorPro> tAuthorPros;
    List<TAuthorComment> tAuthorComments;

    /**
     * Rebuilt on each tap of the contact view, from the loaded author's phone and QQ data.
     */
    AuthorContactPopup tPopWindow;
    /**
     * Dim overlay handed to every popup; the follow and unfollow click handlers hide it again
     * after dismissing.
     */
    View view_author_popbackground;
    TextView tv_author_title;
    TextView tv_author_service;
    LinearLayout ll_author_tab;
    private LinearLayout ll_author_root;
    /**
     * 0 means not followed, and any other value means followed; showPopForFocus uses it to pick
     * the follow or the unfollow popup.
     */
    int attention = 0;
    private LinearLayout llauthorspecialities1;
    /**
     * Rebuilt in processHeaderData, where index i shows the i-th speciality string.
     */
    private List<TextView> specialities;
    int statusHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tauthor);
        // Must come after setContentView, since it finds the toolbar by id in that layout.
        initToolBar();

        View noProView = View.inflate(this, R.layout.item_author_nopro, null);
        View noCommentView = View.inflate(this, R.layout.item_author_nocomment, null);
        noProComment.add(noProView);
        noProComment.add(noCommentView);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // A blank space keeps the collapsing layout from showing title text, while
        // processHeaderData puts the designer name in tv_author_title.
        collapsingToolbar.setTitle(" ");

    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        authorId = getIntent().getIntExtra("sjsId", -1);
        // The matching unregister is in onDestroy, and both onEventMainThread handlers below only
        // receive events while registered.
        EventBus.getDefault().register(this);
    }



    @SuppressWarnings("deprecation")
    private void initToolBar() {
        // 设置ToolBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every menu item opens the follow popup, because the listener ignores which item was
        // tapped.
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_author, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        setResult(CANCLE_FOCUS_OK);
    }

    /**
     * EventBus delivers this on the main thread, matched by the TEBAuthorIsPro parameter type.
     */
    public void onEventMainThread(TEBAuthorIsPro event) {
        isPros = event.isPro();
    }

    /**
     * Reloads the author with the new user's uid, but only if the login actually took effect.
     */
    public void onEventMainThread(TLoginToAuthorEventMsg event) {
        if (LoginState.getInstance().isLoggedIn()) {
            getDataFromNetAfterLogin();
        }
    }


    private class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            showPopForFocus();
            // Returning false leaves the menu click marked as not handled.
            return false;
        }
    }

    /**
     * Receives the delayed message 0 posted 200 ms after each popup is shown; it is built with
     * this activity.
     */
    private Handler handler = new AuthorPopHandler(this);
    @Override
    public void initView() {
        tv_author_title = (TextView) findViewById(R.id.tv_author_title);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        tl_author = (android.support.design.widget.TabLayout) findViewById(R.id.tl_author);
        vp_author = (ViewPager) findViewById(R.id.vp_author);
        ll_author_specialities = (LinearLayout)findViewById(R.id.ll_author_specialities);
        ll_author_service2  = (LinearLayout)findViewById(R.id.ll_author_service2);
        ll_author_service  = (LinearLayout)findViewById(R.id.ll_author_service);
        ll_author_noservice  = (LinearLayout)findViewById(R.id.ll_author_noservice);

        //Header视图
        civauthorlogo = (CircleImageView) findViewById(R.id.civ_author_logo);
        tvauthorname = (TextView) findViewById(R.id.tv_author_name);
        tvauthorlocation = (TextView) findViewById(R.id.tv_author_location);
        tvauthortype = (TextView) findViewById(R.id.tv_author_type);
        tvauthorprice = (TextView) findViewById(R.id.tv_author_price);
        rlauthorservice = (RelativeLayout) findViewById(R.id.rl_author_service);
        tvauthortype2 = (TextView) findViewById(R.id.tv_author_type2);
        tvauthorprice2 = (TextView) findViewById(R.id.tv_author_price2);
        rlauthorservice2 = (RelativeLayout) findViewById(R.id.rl_author_service2);
        tvauthor0 = (TextView) findViewById(R.id.tv_author_0);
        tvauthor1 = (TextView) findViewById(R.id.tv_author_1);
        tvauthor2 = (TextView) findViewById(R.id.tv_author_2);
        tvauthor3 = (TextView) findViewById(R.id.tv_author_3);
        llauthorspecialities1 = (LinearLayout)findViewById(R.id.ll_author_specialities1);
        rlauthornoservice = (RelativeLayout) findViewById(R.id.rl_author_noservice);
        tv_author_service = (TextView) findViewById(R.id.tv_author_service);
        view_author_popbackground = findViewById(R.id.view_author_popbackground);
        ll_author_tab = (LinearLayout) findViewById(R.id.ll_author_tab);
        ll_author_root = (LinearLayout) findViewById(R.id.ll_author_root);
        //绑定联系人事件
        tv_author_service.setOnClickListener(new ServiceClickListener());
        rlauthorservice.setOnClickListener(new ServiceClickListener());
        rlauthorservice2.setOnClickListener(new ServiceClickListener());
        //ToolBar
        appbar.addOnOffsetChangedListener(new AuthorOffsetListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Created before any data arrives, so share() and onActivityResult can rely on it being
        // non-null.
        sharePopupWindow = new SharePopup(context);
        // Logged-out users get the request without a uid, and logged-in users get the uid-carrying
        // request with a different response listener.
        if (!LoginState.getInstance().isLoggedIn()) {
            getDataFromNet();
        } else {
            getDataFromNetAfterLogin();
        }
    }

    /**
     * 网络数据，登陆后
     */
    private void getDataFromNetAfterLogin() {
        // Checked again here so that no uid-carrying request goes out while logged out.
        if (LoginState.getInstance().isLoggedIn()) {
            TLoginResult loginResult = (TLoginResult) LoginState.getInstance().getUser();
            uid = loginResult.getUid();
            TAuthorAPI.getAuthorData(authorId, uid, new AuthorInfoResponseListener(this));
        }
    }

    /**
     * 网络数据，登陆前
     */
    private void getDataFromNet() {
        TAuthorAPI.getAuthorData(authorId, new AuthorHeaderResponseListener(this));
    }




    final void getProDataFromNet() {
        TAuthorAPI.getAthorProData(authorId, 1, 10, new AuthorOpusResponseListener(this));
    }

    /**
     * Needs tAuthor set first. isPass 1 binds services and specialities, 2 hides both service rows
     * and the speciality block and shows the no-service block, and any other value leaves the
     * layout as inflated.
     */
    final void processHeaderData() {
        // A fresh list of the same four labels on each call; bindServiceSpecialityData indexes
        // into it by position.
        specialities = new ArrayList<>();
        specialities.add(tvauthor0);
        specialities.add(tvauthor1);
        specialities.add(tvauthor2);
        specialities.add(tvauthor3);
        CoreFactory.getInstance().getImageLoader().displayImage(tAuthor.getLogo(), civauthorlogo);
        tvauthorname.setText(tAuthor.getNick());
        tvauthorlocation.setText(tAuthor.getCity());
        tv_author_title.setText(tAuthor.getNick());
        //设置服务和特长
        if(tAuthor.getIsPass() == 1){

            bindServiceTypeData();
            bindServiceSpecialityData();
        }else if(tAuthor.getIsPass() == 2){
           rlauthorservice.setVisibility(View.GONE);
           rlauthorservice2.setVisibility(View.GONE);
           llauthorspecialities1.setVisibility(View.GONE);
            ll_author_noservice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the specialities in order, one per label. The list may hold at most four entries,
     * since a fifth makes specialities.get(4) throw IndexOutOfBoundsException.
     */
    private void bindServiceSpecialityData() {
        List<String> serviceSpeciality = tAuthor.getServiceSpeciality();
        ll_author_specialities.setVisibility(View.VISIBLE);
        // A null list still leaves the speciality container visible, with no label filled.
        if (serviceSpeciality != null) {
            for (int i = 0; i < serviceSpeciality.size(); i++) {
                specialities.get(i).setText(serviceSpeciality.get(i));
                specialities.get(i).setVisibility(View.VISIBLE);
            }
        }

    }

    private void bindServiceTypeData() {
        // No service list counts as an empty one.
        List<TAuthor.ServiceEntity> serviceEntities = tAuthor.getService() != null ? tAuthor.getService() : new ArrayList<TAuthor.ServiceEntity>();
        // Row one holds the "普通家装" service and row two the other, as ServiceClickListener opens
        // them: with two entries, row one takes whichever is "普通家装"; one entry goes to row one
        // only if its type is "普通家装", otherwise to row two. Zero entries hide both rows, and
        // other sizes change nothing.
        if(serviceEntities.size() == 2){
            // Example: types ["别墅豪宅", "普通家装"] give home = 1, so row one shows entry 1 and row two
            // shows entry 0.
            int home = "普通家装".equals(serviceEntities.get(0).getType()) ? 0 : 1;
            ll_author_service.setVisibility(View.VISIBLE);
            ll_author_service2.setVisibility(View.VISIBLE);
            // Reads tAuthor.getService() again instead of serviceEntities; both are the same list
            // here, because a size of 2 means it was not null.
            tvauthortype.setText(tAuthor.getService().get(home).getType());
            // Concatenating with "" turns whatever getPrice returns into text for the label.
            tvauthorprice.setText("" + tAuthor.getService().get(home).getPrice());
             tvauthortype2.setText(tAuthor.getService().get(1 - home).getType());
             tvauthorprice2.setText("" + tAuthor.getService().get(1 - home).getPrice());
        }else if(serviceEntities.size() == 1){
            if("普通家装".equals(serviceEntities.get(0).getType())){
                ll_author_service.setVisibility(View.VISIBLE);
                ll_author_service2.setVisibility(View.GONE);
                tvauthortype.setText(tAuthor.getService().get(0).getType());
                tvauthorprice.setText("" + tAuthor.getService().get(0).getPrice());
            }else {
                ll_author_service.setVisibility(View.GONE);
                ll_author_service2.setVisibility(View.VISIBLE);
                tvauthortype2.setText(tAuthor.getService().get(0).getType());
                tvauthorprice2.setText("" + tAuthor.getService().get(0).getPrice());
            }
        }else if(serviceEntities.size() == 0){
            // This hides the clickable rows, not the ll_author_service containers that the size 1
            // and 2 branches toggle.
            rlauthorservice.setVisibility(View.GONE);
            rlauthorservice2.setVisibility(View.GONE);
        }

    }

    /**
     * Both service rows read tAuthor.getService() directly. They need the author loaded, and an
     * entry at index 1 whenever index 0 is not the type the row matches.
     */
    private class ServiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_author_service: //联系人
                    // The contact needs the loaded author data, so taps before it arrives do nothing.
                    if (tAuthor != null) {
                        tPopWindow = new AuthorContactPopup(TAuthorActivity.this, itemsOnclick, String.valueOf(authorId), tAuthor.getTelephone(), tAuthor.getExtend(), tAuthor.getPhoneTime(), tAuthor.getQq(), tAuthor.getQqTime(), view_author_popbackground, false);
                        tPopWindow.showAtLocation(findViewById(R.id.fl_author_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//弹框的位置
                        // The same 200 ms delayed message that showPopForFocus posts after its
                        // popups.
                        handler.sendEmptyMessageDelayed(0, 200);
                    }
                    break;
                case R.id.rl_author_service:
                    int sid;
                    // Row one opens the "普通家装" entry, taking index 0 when it has that type and
                    // index 1 otherwise, as bindServiceTypeData placed it.
                    if("普通家装".equals(tAuthor.getService().get(0).getType())){
                        sid = tAuthor.getService().get(0).getSid();
                    }else {
                        sid = tAuthor.getService().get(1).getSid();
                    }
                    // The sid is appended to the service-detail URL built in intoServiceDetail.
                    intoServiceDetail(sid);
                    break;
                case R.id.rl_author_service2:
                    int sid2;
                    // Row two takes index 0 only when its type is "别墅豪宅", and index 1 in any other
                    // case.
                    if("别墅豪宅".equals(tAuthor.getService().get(0).getType())){
                        sid2 = tAuthor.getService().get(0).getSid();
                    }else {
                        sid2 = tAuthor.getService().get(1).getSid();
                    }
                    intoServiceDetail(sid2);
                    break;

            }
        }
    }
    /**
     * Click handler given to each AuthorContactPopup, built with this activity.
     */
    private View.OnClickListener itemsOnclick = new AuthorContactClickListener(this);

    final void getCommentDataFromNet() {
        TAuthorAPI.getAthorCommentData(authorId, 1, 10, new AuthorCommentResponseListener(this));
    }

    /**
     * Builds the two pages from data loaded beforehand, works first and then reviews, attaches the
     * adapter and links the tabs. Calling it while tAuthor is null throws NullPointerException at
     * getNick.
     */
    final void processData() {
        tBasePagers = new ArrayList<>();
        tBasePagers.add(new ProListFragment(this, tAuthorPros, tAuthor.getNick(), tAuthor.getSjsId(), opusNum));
        tBasePagers.add(new CommentListFragment(this, tAuthorComments, tAuthor.getNick(), tAuthor.getSjsId(), evaluateNum));
        vp_author.setAdapter(new AuthorPagerAdapter());
        // The tabs take their labels from the adapter's getPageTitle, so the adapter has to be set
        // first.
        tl_author.setupWithViewPager(vp_author);
    }

    /**
     * Two fixed pages backed by tBasePagers. Each page's componentView serves as the key object,
     * and isViewFromObject compares it by identity.
     */
    private class AuthorPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the counts on tAuthor, for example "作品 12", rather than the opusNum and
            // evaluateNum fields handed to the pages.
            return position == 0 ? "作品 " + tAuthor.getOpusNum() : "评价 " + tAuthor.getEvaluationNum();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseComponent component = tBasePagers.get(position);
            // onStart runs each time the pager instantiates this page, not only the first time.
            component.onStart();
            container.addView(component.componentView);
            return component.componentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the component stays in tBasePagers and its view is added
            // again by the next instantiateItem.
            container.removeView((View) object);
        }

    }

    /**
     * 进入服务详情
     */
    private void intoServiceDetail(int sid) {
        // A null list and an empty list show the same no-service toast; otherwise the detail page
        // opens for that sid.
        if (tAuthor.getService() == null) {
            Toast.makeText(TAuthorActivity.this, "暂无服务", Toast.LENGTH_SHORT).show();
        } else if (tAuthor.getService().size() == 0) {
            Toast.makeText(TAuthorActivity.this, "暂无服务", Toast.LENGTH_SHORT).show();
        } else {
            TServiceDetailAcitivity.start(this,
                    "http://www.designer-service.example/app_service/index.php?module=service&action=detail&sid=" + sid,
                    "服务详情");
        }
    }

    /**
     * 上传关注
     *
     * @param type 0:关注 1:取消关注
     */
    private void upFocusDataToService(int type) {
        // Expects a logged-in user, and both callers check isLoggedIn before calling.
        TLoginResult result = (TLoginResult) LoginState.getInstance().getUser();
        to8to_token = result.getToken();
        uid = result.getUid();
        // Type 0 follows and 1 unfollows. All values go as strings, and the reply goes to an
        // AttentionResponseListener holding this activity.
        TUpFocusDataAPI.upFocusData(String.valueOf(uid), String.valueOf(to8to_token), String.valueOf(authorId), String.valueOf(type), new AttentionResponseListener(this));
    }

    /**
     * 检查是否安装了指定的应用程序
     *
     * @param context
     * @param packagename 应用程序包名
     * @return 存在返回true, 否则返回false.
     */
    public final boolean isApkInstalled(Context context, String packagename) {
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps uninstalled with their data kept, so such
            // a package counts as installed.
            context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the only signal here that the package is absent.
            return false;
        }

        return true;
    }

    /**
     * 弹出关注或取消关注对话框
     */
    public void showPopForFocus() {
        // With attention 0 the popup offers follow and share, and with any other value it offers
        // unfollow and share.
        if (attention == 0) {
            tPopToFocus = new ToFocusPopup(this, new FocusClickListener(), view_author_popbackground);
            tPopToFocus.showAtLocation(findViewById(R.id.ll_author_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            tPopCancleFocus = new CancelFocusPopup(this, new CancleFocusClickListener(), view_author_popbackground);
            tPopCancleFocus.showAtLocation(findViewById(R.id.ll_author_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        handler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * 关注点击事件监听
     */
    private class FocusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The popup and the dim background close before either button acts, including when the
            // user is sent to log in.
            tPopToFocus.dismiss();
            view_author_popbackground.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.tv_tofocuspop_focus://type = 0 关注
                    if (!LoginState.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(TAuthorActivity.this, TLoginActivity.class);
                        intent.putExtra("isFromAuthor", true);//在登录页添加从设计师页跳转的标识
                        startActivity(intent);
                    } else {
                        upFocusDataToService(0);
                    }
                    break;
                case R.id.tv_tofocuspop_share:
                    share();
                    break;
            }
        }
    }

    /**
     * 取消关注点击事件
     */
    private class CancleFocusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            tPopCancleFocus.dismiss();
            view_author_popbackground.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.tv_canclefocuspop_canclefocus:
                    // Unlike the follow path, this login intent carries no isFromAuthor extra.
                    if (!LoginState.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(TAuthorActivity.this, TLoginActivity.class);
                        startActivity(intent);
                    } else {
                        upFocusDataToService(1);
                    }
                    break;
                case R.id.tv_canclefocuspop_share:
                    share();
                    break;
            }
        }
    }

    private void share() {
        // Does nothing until tAuthor has loaded. Each call shows the popup and then sets a new
        // AuthorShareActions listener for this activity.
        if (tAuthor != null) {
            sharePopupWindow.showAtBottom(ll_author_root);
            sharePopupWindow.setListener(new AuthorShareActions(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each link is checked because no share may have started yet. The cast expects the current
        // platform's loginPlatform to be a SinaLoginPlatform.
        if(sharePopupWindow!=null && sharePopupWindow.getShareClient()!=null && sharePopupWindow.getShareClient().getCurrentPlatform()!=null){
            SinaLoginPlatform sinaLoginPlatform = (SinaLoginPlatform) sharePopupWindow.getShareClient().getCurrentPlatform().loginPlatform;
            if (sinaLoginPlatform != null && sinaLoginPlatform.ssoHandler != null) {
                if(data != null){
                    // Forwards the result to the SSO handler so a sign-in started from sharing can
                    // complete; a null intent is not forwarded.
                    sinaLoginPlatform.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }
        }
        // The base class still receives every result, after the forwarding above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
