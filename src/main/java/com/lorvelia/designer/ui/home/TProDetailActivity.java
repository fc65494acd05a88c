/*
 * Shows the detail screen for one design work, whose id arrives in the "pid" intent extra.
 * initData requests the detail, passing the user's uid when logged in. processData then renders
 * the title, the image list, the header (cover, price, designer, star rating) and the
 * related-works grid footer from proDetail and tRelatedPros, fields this class reads but never
 * assigns. ButtonClickListener routes every tap by view id to collecting, contacting, ordering,
 * sharing or opening other screens. Taps that need a login open TLoginActivity and arm
 * reloadOnLogin, so the EventBus login event reloads the detail once. onDestroy posts a message
 * when the collect state changed on a screen opened from the collection list.
 */
package com.lorvelia.designer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TProDetailAPI;
import com.lorvelia.design.netsdk.api.TProDetailFooterAPI;
import com.lorvelia.design.netsdk.api.TUpCollectDataAPI;
import com.lorvelia.design.netsdk.entity.ProDetail;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TLoginToProDetailEventMsg;
import com.lorvelia.design.netsdk.entity.TProToCollectEventMsg;
import com.lorvelia.design.netsdk.entity.TRelatedPro;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.CircleImageView;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.adapter.ProDetailImageAdapter;
import com.lorvelia.designer.ui.adapter.RelatedProAdapter;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.order.TConfirmOrderAcitivity;
import com.lorvelia.designer.ui.view.AuthorContactPopup;
import com.lorvelia.designer.ui.view.SharePopup;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.social.login.SinaLoginPlatform;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TProDetailActivity extends TBaseActivity {

	/**
	 * Work id from the "pid" extra; -1 means the extra was missing, and both fetch methods then
	 * send no request.
	 */
	private int pid;
	private TextView tv_prodetail_title;
	private RelativeLayout rl_prodetail_author;
	private ImageView iv_prodetail_title_back;
	private RelativeLayout rl_prodetail_title_back;
	private View rl_prodetail_title_share;
	private ListView lv_prodetail;
	/**
	 * Holds the full header inflated in initView until initHeaderData may swap in a status layout;
	 * after a swap, the header view fields below still point into the removed original.
	 */
	private View headerView;
	private ImageView iv_prodetail_header;
	private TextView tv_prodetail_header_type;
	private TextView tv_prodetail_header_price;
	private TextView tv_prodetail_header_service;
	private CircleImageView civ_prodetail_logo;
	private TextView tv_prodetail_header_nick;
	private TextView tv_prodetail_header_score;
	private ImageView iv_prodetail_header_star0;
	private ImageView iv_prodetail_header_star1;
	private ImageView iv_prodetail_header_star2;
	private ImageView iv_prodetail_header_star3;
	private ImageView iv_prodetail_header_star4;
	private ImageView iv_prodetail_header_star0_not;
	private ImageView iv_prodetail_header_star1_not;
	private ImageView iv_prodetail_header_star2_not;
	private ImageView iv_prodetail_header_star3_not;
	private ImageView iv_prodetail_header_star4_not;
	private TextView tv_prodetail_header_percount;
	private TextView tv_prodetail_header_type2;
	private TextView tv_prodetail_header_area;
	private TextView tv_prodetail_header_content;
	private TextView tv_prodetail_header_0;
	private TextView tv_prodetail_header_1;
	private TextView tv_prodetail_header_2;
	private TextView tv_prodetail_header_3;
	private GridView gv_prodetail_footer;
	private LinearLayout ll_prodetail_ask;
	private TextView tv_prodetail_toorder;
	/**
	 * Read from the "isFromCollect" extra; onDestroy reports a collect change only when this is
	 * true.
	 */
	private boolean isFromCollect = false;
	/**
	 * stars and starsNot are parallel lists: index i holds the filled and the empty image of the
	 * same star slot, and setStarShow shows exactly one of each pair.
	 */
	private List<ImageView> stars = new ArrayList<>();
	private List<ImageView> starsNot = new ArrayList<>();
	private LinearLayout ll_prodetail_collect;
	ImageView iv_prodetail_collect;
	/**
	 * Current collect flag, 0 meaning not collected; beginCollect keeps the value the server sent
	 * so onDestroy can tell whether it changed.
	 */
	int collect = 0;
	ProDetail proDetail;
	List<TRelatedPro> tRelatedPros;
	private int uid;
	private int identity;
	private String to8to_token;
	private int beginCollect;
	private SharePopup sharePopupWindow;
	private View ll_prodetail;
	private View.OnClickListener itemsOnclick = new ProDetailContactClickListener(this);
	View view_prodetail_popbackground;
	/**
	 * Receives the delayed message 0 sent after the contact popup is shown.
	 */
	private Handler handler = new PopBackgroundHandler(this);
	/**
	 * Starts true, so a login event that arrives before any login trip from this screen also
	 * triggers one reload.
	 */
	private boolean reloadOnLogin = true;
	AuthorContactPopup tPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prodetail);
		// Registering here pairs with the unregister in onDestroy; while registered,
		// onEventMainThread gets login events on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A change is judged only against the loaded value, for example beginCollect 1 and collect
		// 0 posts the message, while 1 and 1 posts nothing.
		if (isFromCollect) {
			if (beginCollect != collect) {
				EventBus.getDefault().post(new TProToCollectEventMsg());
			}
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initView() {
		view_prodetail_popbackground = findViewById(R.id.view_prodetail_popbackground);
		view_prodetail_popbackground.setOnClickListener(new ButtonClickListener());
		lv_prodetail = (ListView) findViewById(R.id.lv_prodetail);
		ll_prodetail = findViewById(R.id.ll_prodetail);
		lv_prodetail.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ll_prodetail_ask = (LinearLayout) findViewById(R.id.ll_prodetail_ask);
		tv_prodetail_toorder = (TextView) findViewById(R.id.tv_prodetail_toorder);
		ll_prodetail_collect = (LinearLayout) findViewById(R.id.ll_prodetail_collect);
		iv_prodetail_collect = (ImageView) findViewById(R.id.iv_prodetail_collect);
		ll_prodetail_ask.setOnClickListener(new ButtonClickListener());
		tv_prodetail_toorder.setOnClickListener(new ButtonClickListener());
		ll_prodetail_collect.setOnClickListener(new ButtonClickListener());
		// ////////////////////标题栏初始化
		tv_prodetail_title = (TextView) findViewById(R.id.tv_prodetail_title);
		iv_prodetail_title_back = (ImageView) findViewById(R.id.iv_prodetail_title_back);
		rl_prodetail_title_back = (RelativeLayout) findViewById(R.id.rl_prodetail_title_back);
		rl_prodetail_title_back.setOnClickListener(new ButtonClickListener());
		rl_prodetail_title_share = findViewById(R.id.rl_prodetail_title_share);
		rl_prodetail_title_share.setOnClickListener(new ButtonClickListener());
		// /////////////////ListView的头部初始化
		headerView = inflater.inflate(R.layout.header_prodetail, null);
		iv_prodetail_header = (ImageView) headerView.findViewById(R.id.iv_prodetail_header);
		tv_prodetail_header_type = (TextView) headerView.findViewById(R.id.tv_prodetail_header_type);
		tv_prodetail_header_price = (TextView) headerView.findViewById(R.id.tv_prodetail_header_price);
		tv_prodetail_header_service = (TextView) headerView.findViewById(R.id.tv_prodetail_header_service);
		civ_prodetail_logo = (CircleImageView) headerView.findViewById(R.id.civ_prodetail_logo);
		tv_prodetail_header_nick = (TextView) headerView.findViewById(R.id.tv_prodetail_header_nick);
		tv_prodetail_header_score = (TextView) headerView.findViewById(R.id.tv_prodetail_header_score);
		tv_prodetail_header_percount = (TextView) headerView.findViewById(R.id.tv_prodetail_header_percount);
		tv_prodetail_header_type2 = (TextView) headerView.findViewById(R.id.tv_prodetail_header_type2);
		tv_prodetail_header_area = (TextView) headerView.findViewById(R.id.tv_prodetail_header_area);
		tv_prodetail_header_content = (TextView) headerView.findViewById(R.id.tv_prodetail_header_content);
		tv_prodetail_header_0 = (TextView) headerView.findViewById(R.id.tv_prodetail_header_0);
		tv_prodetail_header_1 = (TextView) headerView.findViewById(R.id.tv_prodetail_header_1);
		tv_prodetail_header_2 = (TextView) headerView.findViewById(R.id.tv_prodetail_header_2);
		tv_prodetail_header_3 = (TextView) headerView.findViewById(R.id.tv_prodetail_header_3);
		tv_prodetail_header_0.setOnClickListener(new ButtonClickListener());
		tv_prodetail_header_1.setOnClickListener(new ButtonClickListener());
		tv_prodetail_header_2.setOnClickListener(new ButtonClickListener());
		tv_prodetail_header_3.setOnClickListener(new ButtonClickListener());
		rl_prodetail_author = (RelativeLayout) headerView.findViewById(R.id.rl_prodetail_author);
		rl_prodetail_author.setOnClickListener(new ButtonClickListener());
		lv_prodetail.addHeaderView(headerView);
		iv_prodetail_header_star0 = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star0);
		iv_prodetail_header_star1 = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star1);
		iv_prodetail_header_star2 = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star2);
		iv_prodetail_header_star3 = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star3);
		iv_prodetail_header_star4 = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star4);
		iv_prodetail_header_star0_not = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star0_not);
		iv_prodetail_header_star1_not = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star1_not);
		iv_prodetail_header_star2_not = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star2_not);
		iv_prodetail_header_star3_not = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star3_not);
		iv_prodetail_header_star4_not = (ImageView) headerView.findViewById(R.id.iv_prodetail_header_star4_not);
		// The add order fixes star slot i to list index i, which setStarShow compares against the
		// score.
		stars.add(iv_prodetail_header_star0);
		stars.add(iv_prodetail_header_star1);
		stars.add(iv_prodetail_header_star2);
		stars.add(iv_prodetail_header_star3);
		stars.add(iv_prodetail_header_star4);
		starsNot.add(iv_prodetail_header_star0_not);
		starsNot.add(iv_prodetail_header_star1_not);
		starsNot.add(iv_prodetail_header_star2_not);
		starsNot.add(iv_prodetail_header_star3_not);
		starsNot.add(iv_prodetail_header_star4_not);
		// /////////footerGv
		View view = inflater.inflate(R.layout.footer_prodetail, null);
		gv_prodetail_footer = (GridView) view.findViewById(R.id.gv_prodetail_footer);
		// Positions in the grid map straight to tRelatedPros indices, since the grid has no header
		// rows.
		gv_prodetail_footer.setOnItemClickListener(new RelatedProItemClickListener());
		lv_prodetail.addFooterView(view);
	}

	@Override
	public void initIntentData() {
		super.initIntentData();
		// -1 is the fallback when no "pid" extra was sent; the fetch methods test for it.
		pid = getIntent().getIntExtra("pid", -1);
		isFromCollect = getIntent().getBooleanExtra("isFromCollect", false);
	}

	@Override
	public void initData() {
		// Created before any fetch so that share and onActivityResult find a popup to work with.
		sharePopupWindow = new SharePopup(context);
		// Logged-in users get the uid-aware request, which lets the server return their collect
		// state.
		if (LoginState.getInstance().isLoggedIn()) {
			getDataFromNetAfterLogin();
		} else {
			getDataFromNet();
		}
	}

	/**
	 * 获取联网数据
	 */
	private void getDataFromNetAfterLogin() {
		// A missing pid is checked first, so that case shows its own toast even when the user is
		// also logged out.
		if (pid == -1) {
			Toast.makeText(this, "未获得正确的作品id", Toast.LENGTH_SHORT).show();
		} else if (!LoginState.getInstance().isLoggedIn()) {
			Toast.makeText(this, "请您先登录", Toast.LENGTH_SHORT).show();
		} else {
			TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
			uid = user.getUid();
			// ProDetailListener gets this activity so the response can be rendered here.
			TProDetailAPI.getProDetailData(pid, uid, new ProDetailListener(this));
		}

	}

	/**
	 * 获取联网数据
	 */
	private void getDataFromNet() {
		// A missing pid is skipped silently here, without the toast the logged-in path shows.
		if (pid != -1) {
			TProDetailAPI.getProDetailData(pid,  new ProDetailErrorListener(this));
		}

	}

	/**
	 * Needs proDetail to be non-null, with a non-null name. It starts the related-works request
	 * and fills the list and header, in that order.
	 */
	final void processData() {
		String name = proDetail.getName();
		String title;
		// Names longer than 12 characters are cut, for example a 15-character name becomes its
		// first 12 characters followed by "...".
		if (name.length() > 12) {
			title = name.substring(0, 12) + "...";
		} else {
			title = name;
		}
		tv_prodetail_title.setText(title);
		initFooterData();
		initLvData();
		initHeaderData();
		// A logged-out user always sees the work as not collected. beginCollect is only set in the
		// logged-in branch, so otherwise it keeps its previous value, 0 at first.
		if (!LoginState.getInstance().isLoggedIn()) {
			collect = 0;
			iv_prodetail_collect.setSelected(false);
		} else {
			beginCollect = proDetail.getCollect();
			collect = proDetail.getCollect();
			if (collect == 0) {
				iv_prodetail_collect.setSelected(false);

			} else {
				iv_prodetail_collect.setSelected(true);
			}
		}
	}

	private void initFooterData() {
		getFooterGvDataFromNet();
	}

	private void getFooterGvDataFromNet() {
		TProDetailFooterAPI.getProDetailFooterData(pid, new RelatedProListener(this));
	}

	final void processFooterGvData() {
		// tRelatedPros must hold the fetched list before this runs, because the grid reads it by
		// position on click.
		gv_prodetail_footer.setAdapter(new RelatedProAdapter(this, tRelatedPros));
	}

	private void initLvData() {
		// The adapter also gets the pass status, name and nick, not just the image list.
		lv_prodetail.setAdapter(new ProDetailImageAdapter(this, proDetail.getImage(), proDetail.getIsPass(), proDetail.getName(), proDetail.getNick()));
	}

	private void initHeaderData() {
		// isPass 0 and 2 replace the header with a status layout and leave its fields unfilled.
		// Any other value fills the normal header.
		if (proDetail.getIsPass() == 0) {
			lv_prodetail.removeHeaderView(headerView);
			headerView = View.inflate(this, R.layout.header_prodetail_changing, null);
			lv_prodetail.addHeaderView(headerView);
		} else if (proDetail.getIsPass() == 2) {
			lv_prodetail.removeHeaderView(headerView);
			headerView = View.inflate(this, R.layout.header_prodetail_nowork, null);
			lv_prodetail.addHeaderView(headerView);
		} else {
			CoreFactory.getInstance().getImageLoader().displayImage(proDetail.getCoverImg(), iv_prodetail_header);
			tv_prodetail_header_type.setText(proDetail.getServiceType() + " 设计服务");
			tv_prodetail_header_price.setText(CommonUtils.formatFloat(proDetail.getServicePrice()));
			// The service link only gets its listener here, so its click case can only run once a
			// passed detail has loaded.
			tv_prodetail_header_service.setOnClickListener(new ButtonClickListener());
			CoreFactory.getInstance().getImageLoader().displayImage(proDetail.getLogo(), civ_prodetail_logo);
			tv_prodetail_header_nick.setText(proDetail.getNick());
			// Appending "" turns the numeric score into text for setText.
			tv_prodetail_header_score.setText(proDetail.getScore() + "");
			setStarShow();
			tv_prodetail_header_percount.setText(proDetail.getEvaluationNum() + "人评分");
			tv_prodetail_header_type2.setText(proDetail.getType());
			tv_prodetail_header_area.setText(proDetail.getZarea() + "m²");
			tv_prodetail_header_content.setText(proDetail.getContent());
		}
	}

	/**
	 * Whole stars only: a score of 3.7 floors to 3, so slots 0 to 2 show filled and 3 to 4 show
	 * empty. A score of 0 shows all empty, and a score of 5 or more shows all filled.
	 */
	private void setStarShow() {
		for (int i = 0; i < stars.size(); i++) {
			if (i < Math.floor(proDetail.getScore())) {
				stars.get(i).setVisibility(View.VISIBLE);
				starsNot.get(i).setVisibility(View.INVISIBLE);
			} else {
				stars.get(i).setVisibility(View.INVISIBLE);
				starsNot.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when no package has that name, which is
	 * turned into false. GET_UNINSTALLED_PACKAGES also matches packages removed but with data
	 * kept.
	 */
	public final boolean isApkInstalled(Context context, String packageName) {
		boolean installed = false;
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * reloadOnLogin is set true each time this screen sends the user to log in. The first login event after
	 * that reloads the detail once with the user's uid, and later events are ignored until the
	 * next login trip.
	 */
	public void onEventMainThread(TLoginToProDetailEventMsg msg) {
		if (LoginState.getInstance().isLoggedIn() && reloadOnLogin) {
			reloadOnLogin = false;
			getDataFromNetAfterLogin();
		}
	}

	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Views are told apart only by id, so each id in the layouts must map to one case
			// here.
			switch (v.getId()) {
			case R.id.ll_prodetail_collect:
				// A logged-out tap clears the icon, opens login with the "isFromProDetail" flag,
				// and arms reloadOnLogin so the returning login event refetches the real collect
				// state.
				if (!LoginState.getInstance().isLoggedIn()) {
					iv_prodetail_collect.setSelected(false);
					collect = 0;
					Intent intent = new Intent(TProDetailActivity.this, TLoginActivity.class);
					intent.putExtra("isFromProDetail", true);
					startActivity(intent);
					reloadOnLogin = true;
				} else {
					// The current flag is sent as the state string: a work shown as not collected
					// sends "0", a collected one sends "1".
					if (collect == 0) {
						upCollectData(String.valueOf(0));
					} else {
						upCollectData(String.valueOf(1));
					}
				}
				break;
			case R.id.ll_prodetail_ask:
				// Asking and ordering need the loaded detail, so taps before it arrives do nothing.
				if (proDetail != null) {
					// The popup gets the author's phone and QQ details from proDetail, plus the
					// background view it can show behind itself.
					tPopWindow = new AuthorContactPopup(TProDetailActivity.this, itemsOnclick, String.valueOf(pid), proDetail.getTelephone(), proDetail.getExtend(), proDetail.getPhoneTime(), proDetail.getQq(), proDetail.getQqTime(), view_prodetail_popbackground, true);
					tPopWindow.showAtLocation(findViewById(R.id.fl_prodetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					// The message is sent 200 ms after the popup is shown.
					handler.sendEmptyMessageDelayed(0, 200);
				}
				break;
			case R.id.tv_prodetail_toorder:
				if (proDetail != null) {
					toConfirmOrderOrLogin();
				}
				break;
			// Each of the four header links opens the same screen, with its index as "qid" (0 to
			// 3).
			case R.id.tv_prodetail_header_0:
				Intent intent0 = new Intent(TProDetailActivity.this, TServiceProtectAcitivity.class);
				intent0.putExtra("qid", 0);
				startActivity(intent0);
				break;
			case R.id.tv_prodetail_header_1:
				Intent intent1 = new Intent(TProDetailActivity.this, TServiceProtectAcitivity.class);
				intent1.putExtra("qid", 1);
				startActivity(intent1);
				break;
			case R.id.tv_prodetail_header_2:
				Intent intent2 = new Intent(TProDetailActivity.this, TServiceProtectAcitivity.class);
				intent2.putExtra("qid", 2);
				startActivity(intent2);
				break;
			case R.id.tv_prodetail_header_3:
				Intent intent3 = new Intent(TProDetailActivity.this, TServiceProtectAcitivity.class);
				intent3.putExtra("qid", 3);
				startActivity(intent3);
				break;
			case R.id.tv_prodetail_header_service:
				// The service id from proDetail goes into the query string of the page opened.
				TServiceDetailAcitivity.start(TProDetailActivity.this, "http://www.service.example/app_service/index.php?module=service&action=detail&sid=" + proDetail.getSid(), "服务详情");
				break;
			case R.id.rl_prodetail_author:
				 startAuthor();
				break;
			case R.id.rl_prodetail_title_back:
				finish();
				break;
			case R.id.rl_prodetail_title_share:
				share();
				break;
			default:
				break;
			}
		}
	}

	private void upCollectData(String state) {
		if (!LoginState.getInstance().isLoggedIn()) {
			Toast.makeText(this, "您未登录", Toast.LENGTH_SHORT).show();
			return;
		}
		TLoginResult tLoginResult = (TLoginResult) LoginState.getInstance().getUser();
		to8to_token = tLoginResult.getToken();
		uid = tLoginResult.getUid();
		identity = tLoginResult.getIdentity();
		// All ids and the token go out as strings, and the reply goes to CollectResponseListener.
		TUpCollectDataAPI.upCollectData(String.valueOf(uid), String.valueOf(to8to_token), String.valueOf(pid), state, new CollectResponseListener(this));
	}

	private void startAuthor() {
		Intent intent = new Intent(this, TAuthorActivity.class);
		// startAuthor reads proDetail without a null check.
		intent.putExtra("sjsId", proDetail.getSjsId());
		intent.putExtra("pid", pid);
		intent.putExtra("sid", proDetail.getSid());
		// servicePrice is sent as text here, while toConfirmOrderOrLogin sends it as its own type,
		// so the two receivers read it differently.
		intent.putExtra("servicePrice", proDetail.getServicePrice() + "");
		intent.putExtra("serviceType", proDetail.getServiceType());
		startActivity(intent);
	}

	private void toConfirmOrderOrLogin() {
		// Status is checked before login, so a work being edited (0) or expired (2) never leads to
		// the login screen.
		if (proDetail.getIsPass() == 0) {
			Toast.makeText(this, "作品修改中,不能下单", Toast.LENGTH_SHORT).show();
		} else if (proDetail.getIsPass() == 2) {
			Toast.makeText(this, "作品已经失效,不能下单", Toast.LENGTH_SHORT).show();
		} else {
			if (!LoginState.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this, TLoginActivity.class);
				intent.putExtra("isFromProDetail", true);
				startActivity(intent);
				reloadOnLogin = true;
			} else {
				TLoginResult tLoginResult = (TLoginResult) LoginState.getInstance().getUser();
				String to8toToken = tLoginResult.getToken();
				int uid = tLoginResult.getUid();
				// Identity 1 blocks ordering with a toast. Every other identity goes on to the
				// order screen.
				if (tLoginResult.getIdentity() == 1) {
					Toast.makeText(this, "您是设计师,无法在线下单!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(this, TConfirmOrderAcitivity.class);
					intent.putExtra("sid", proDetail.getSid());
					intent.putExtra("to8to_token", to8toToken);
					intent.putExtra("uid", uid);
					intent.putExtra("nick", proDetail.getNick());
					intent.putExtra("servicePrice", proDetail.getServicePrice());
					intent.putExtra("serviceType", proDetail.getServiceType());
					intent.putExtra("minArea", proDetail.getMinArea());
					startActivity(intent);
				}
			}
		}
	}

	private class RelatedProItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens another instance of this screen for the related work; without an
			// "isFromCollect" extra that instance reports no collect change.
			int relatedProId = tRelatedPros.get(position).getPid();
			Intent intent = new Intent(getApplicationContext(), TProDetailActivity.class);
			intent.putExtra("pid", relatedProId);
			startActivity(intent);
		}
	}

	private void share() {
		// Share does nothing until the detail has loaded.
		if (proDetail != null) {
			sharePopupWindow.showAtBottom(ll_prodetail);
			sharePopupWindow.setListener(new ProDetailShareCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each link of the share client, current platform and login platform chain is checked
		// before use, because any of them can be absent when no share is in progress.
		if (sharePopupWindow != null && null != sharePopupWindow.getShareClient() && null != sharePopupWindow.getShareClient().getCurrentPlatform()) {
			SinaLoginPlatform slp = (SinaLoginPlatform) sharePopupWindow.getShareClient().getCurrentPlatform().loginPlatform;
			if (slp != null) {
				if (slp.ssoHandler != null) {
					if (data != null) {
						// A Sina SSO login started from the share popup returns here, and its
						// result is handed back to the SSO handler only when result data is
						// present.
						slp.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
					}
				}
			}
		}
		// The superclass gets the result after the SSO forwarding, whatever the checks above
		// found.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
