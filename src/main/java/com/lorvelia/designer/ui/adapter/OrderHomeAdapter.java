package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.api.TConfirmSatisfyAPI;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderHomeData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.CircleImageView;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.home.TAuthorActivity;
import com.lorvelia.designer.ui.order.TOrderDetailActivity;
import com.lorvelia.designer.ui.order.TOrderFragment;
import com.lorvelia.designer.ui.order.TOrderPayActivity;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.DateUtils;
import com.lorvelia.designer.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives an order list: one row per order, or a single placeholder row when the list is empty.
 * Each order's numeric status picks its label, message, buttons and whether its picture strip
 * shows. Row taps go through OrderItemClickListener, which routes by view id to the author page,
 * order detail, the pay screen or one of two overlay dialogs. The dialogs sit in the activity
 * layout, not in the rows. Their state is package-visible and shared: the reason views and
 * selectedReason are read and cleared by the reason listeners and ConfirmResponseListener, and the
 * satisfy dialog is hidden by SatisfyDialogCloseListener and SatisfyResponseListener.
 */
public class OrderHomeAdapter extends BaseAdapter{

	/**
	 * Indexed directly by row position. Click listeners also index it later by the position they
	 * captured at bind time.
	 */
	private List<TOrderHomeData.OrderEntity> orders;
	Activity activity;
	private final TOrderFragment fragment;
	private PictureAdapter pictureAdapter;
	/**
	 * Overlay looked up in the activity's layout, shared by every row. Listeners in this package
	 * hide it after cancel or after a successful submit.
	 */
	RelativeLayout notSatisfyDialog;
	/**
	 * The four reason image views in index order, so a list index is the reason number sent to the
	 * server. A new list is built on each opening of the dialog, and it is empty before the first
	 * one.
	 */
	List<ImageView> reasonViews = new ArrayList<>();
	/**
	 * -1 means no reason has been chosen, and ReasonConfirmListener refuses to submit in that
	 * case. ReasonClickListener sets it to 0..3.
	 */
	int selectedReason = -1;
	final RelativeLayout satisfyDialog;
	/**
	 * Filled from LoginState just before each submission.
	 */
	TLoginResult loginResult;

	public OrderHomeAdapter(List<TOrderHomeData.OrderEntity> orders,Activity activity,TOrderFragment fragment){
		this.orders = orders;
		this.activity = activity;
		// Both dialogs are found on the activity, so its content view must already contain these
		// ids when the adapter is built; findViewById returns null otherwise.
		notSatisfyDialog = (RelativeLayout) activity.findViewById(R.id.ll_dialog_notsatisfy);
		satisfyDialog = (RelativeLayout) activity.findViewById(R.id.rl_dialog_satisfy);
		this.fragment = fragment;
	}

	// An empty list still shows one "no orders" row.
	@Override
	public int getCount() {
		return orders.size() == 0 ? 1 : orders.size();
	}

	@Override
	public Object getItem(int i) {
		// The placeholder row is backed by a throwaway Object rather than an order.
		return orders.size() == 0 ? new Object() : orders.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		OrderViewHolder holder;
		// The placeholder row is inflated fresh on every call and gets no holder; any recycled
		// view passed in is ignored, and a recycled placeholder is not used for an order.
		if(orders.size()==0){
			view = View.inflate(activity, R.layout.item_orderhome_none, null);
		}else{
			// Views are looked up once per inflated order row. Reused rows take them back from the
			// tag.
			if (view == null || view.getTag() == null) {
				holder = new OrderViewHolder();
				view = View.inflate(activity, R.layout.item_order_progress, null);

				holder.avatar = (CircleImageView) view
						.findViewById(R.id.civ_order_progress);
				holder.authorName = (TextView) view
						.findViewById(R.id.tv_order_progress_author);
				holder.typeText = (TextView) view
						.findViewById(R.id.tv_order_type);
				holder.sizeText = (TextView) view
						.findViewById(R.id.tv_order_size);
				holder.stageText = (TextView) view
						.findViewById(R.id.tv_order_stage);
				holder.waitingText = (TextView) view
						.findViewById(R.id.tv_order_waitconfig);
				holder.contentText = (TextView) view
						.findViewById(R.id.tv_order_content);
				holder.picturesList = (RecyclerView) view
						.findViewById(R.id.rv_order_progress_item);
				holder.priceText = (TextView) view
						.findViewById(R.id.tv_order_price);
				holder.notSatisfyButton = (TextView) view
						.findViewById(R.id.tv_order_notsatisfy);
				holder.satisfyButton = (TextView) view
						.findViewById(R.id.tv_order_satisfy);
				holder.payButton = (TextView) view
						.findViewById(R.id.tv_order_pay);
				holder.picturesContainer = (LinearLayout) view
						.findViewById(R.id.ll_order_process_pictures);
				holder.topLine = view.findViewById(R.id.view_order_line0);
				holder.bottomLine =view.findViewById(R.id.view_order_line1);
				holder.intervalLayout = (LinearLayout) view.findViewById(R.id.ll_orderprogress_item_interval);
				view.setTag(holder);
			} else {
				holder = (OrderViewHolder) view.getTag();
			}
			Log.e("TAG", "getView()------------------------position===" + i);
			// The first row hides its top spacer so no gap appears above the list.
			if(i==0){
				holder.intervalLayout.setVisibility(View.GONE);
			}else{
				holder.intervalLayout.setVisibility(View.VISIBLE);
			}
			final TOrderHomeData.OrderEntity entity = orders.get(i);
			CoreFactory.getInstance().getImageLoader().displayImage(entity.getLogo(), holder.avatar);
			// A fresh listener is made on each bind, capturing this row's position and its order
			// at that moment.
			holder.avatar.setOnClickListener(new OrderItemClickListener(i));
			holder.authorName.setText(entity.getNick());
			holder.authorName.setOnClickListener(new OrderItemClickListener(i));
			holder.typeText.setText(entity.getServiceType());
			holder.sizeText.setText(entity.getZarea()+"m\u00B2");
			holder.stageText.setOnClickListener(new OrderItemClickListener(i));
			holder.contentText.setOnClickListener(new OrderItemClickListener(i));
			// These three calls each switch on the same status or stage code, and each fills a
			// different text view.
			setStageText(holder, entity.getOrderStage());
			setWaitingText(holder, entity.getStatus(), i);
			updateStatusText(holder, entity.getStatus(), entity.getCountDown());
			// Only status 4 rows show pictures. Every other status collapses the strip with GONE,
			// so it takes no space.
			if (entity.getStatus() == 4) {
				holder.picturesContainer.setVisibility(View.VISIBLE);
				loadPictures(holder, entity.getImage());
			} else {
				holder.picturesContainer.setVisibility(View.GONE);
			}
			holder.priceText.setText(CommonUtils.formatFloat(entity.getPrice()));
			updateButtons(holder, entity.getStatus(), i);
		}
		return view;		
	}

	private void updateStatusText(OrderViewHolder holder, int status,String countDown) {
		// Any status not listed here leaves the content text as it was before this call.
		switch (status) {
		case 1:
			holder.contentText.setText("订单进行中,请尽快完成支付");
			break;
		case 2:
		case 3:
			holder.contentText.setText("等待设计师完成该阶段图纸设计");
			break;
		case 4:
			// countDown is parsed as seconds and compared with now in milliseconds. For example,
			// if countDown×1000 lies 90,000 ms after now, 90,000 ms is formatted; if that moment
			// has passed, the negative gap becomes 0. A non-numeric countDown makes Long.parseLong
			// throw.
			long countDownMils = Long.parseLong(countDown)*1000L-System.currentTimeMillis();
			countDownMils = countDownMils<0 ? 0 :countDownMils;
			holder.contentText.setText("设计师已上传图纸,请在" +DateUtils.formatDuration(countDownMils)+ "内进行处理,否则将自动确认满意");
			break;
		case 7:
			holder.contentText.setText("您已经提交退款申请,设计本将于7个工作日内完成处理");
			break;
		case 9:
			holder.contentText.setText("您已提交申诉,设计本将于7个工作日内完成处理");
			break;
		case 11:
			holder.contentText.setText("设计师已提交申诉,设计本将于7个工作日内完成处理");
			break;
		default:
			break;
		}
	}
	
	public void setStageText(OrderViewHolder holder,int orderStage){
		// Unlike the status switches, an unknown stage sets the text to empty instead of leaving
		// it unchanged.
		String stageRes = "";
		switch(orderStage){
		case 1:
			stageRes = "第1阶段-平面图设计";
			break;
		case 2:
			stageRes = "第2阶段-概念方案";
			break;
		case 3:
			stageRes = "第3阶段-效果图设计";
			break;
		case 4:
			stageRes = "第4阶段-施工图设计";
			break;
		default:
			break;
		}
		holder.stageText.setText(stageRes);
	}
	
	private void updateButtons(final OrderViewHolder holder, int status,int i){		

		// Status 1 shows only pay, status 4 shows only satisfy and not-satisfy, and the other
		// listed codes show none. INVISIBLE keeps each button's space, so the row height does not
		// change. Unlisted codes leave the buttons as they were.
		switch(status){
		case 1:
			holder.notSatisfyButton.setVisibility(View.INVISIBLE);
			holder.satisfyButton.setVisibility(View.INVISIBLE);
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setOnClickListener(new OrderItemClickListener(i));
			break;
		case 2:
		case 3:
		case 7:
		case 9:
		case 11:
			holder.notSatisfyButton.setVisibility(View.INVISIBLE);
			holder.satisfyButton.setVisibility(View.INVISIBLE);
			holder.payButton.setVisibility(View.INVISIBLE);
			break;
		case 4:
			holder.notSatisfyButton.setVisibility(View.VISIBLE);
			holder.satisfyButton.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.INVISIBLE);
			holder.satisfyButton.setOnClickListener(new OrderItemClickListener(i));
			holder.notSatisfyButton.setOnClickListener(new OrderItemClickListener(i));
			break;
		default:
			break;
		}
	}
	
	private void loadPictures(OrderViewHolder holder, List<TOrderHomeData.OrderEntity.ImageEntity> imageEntitys){
		// With null images the list keeps whatever layout manager and adapter it already had.
		// Otherwise a new horizontal layout and a new PictureAdapter are made on every bind; the
		// field holds only the last one.
		if (imageEntitys != null) {
			LinearLayoutManager layoutManager= new LinearLayoutManager(activity);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.picturesList.setLayoutManager(layoutManager);
			pictureAdapter = new PictureAdapter(imageEntitys,activity);
			holder.picturesList.setAdapter(pictureAdapter);
		}
	}
	
	private void setWaitingText(OrderViewHolder holder, int status,int i){
		switch(status){
		case 1:
			holder.waitingText.setText("待支付");
			break;
		case 2:
			holder.waitingText.setText("待传图");
			break;
		case 3:
			holder.waitingText.setText("待重新传图");
			break;
		case 4:
			holder.waitingText.setText("待确认");
			break;
		case 7:
			holder.waitingText.setText("退款中");
			break;
		case 9:
			holder.waitingText.setText("业主申诉中");
			break;
		case 11:
			holder.waitingText.setText("设计师申诉中");
			break;
		default:
			break;
		}	
		// The label is tappable for every status, including codes that get no text.
		holder.waitingText.setOnClickListener(new OrderItemClickListener(i));
	}
	
	/**
	 * One class serves every tappable view in a row, and onClick picks the action from the clicked
	 * view's id. Position and order are captured when the row is bound.
	 */
	private class OrderItemClickListener implements View.OnClickListener{

		private int position;
		private TOrderHomeData.OrderEntity entity;
		
		public OrderItemClickListener(int position){
			this.position = position;
			// The satisfy and pay branches use this captured order. The other branches call
			// orders.get(position) again when clicked.
			entity = orders.get(position);
		}
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.civ_order_progress:
			case R.id.tv_order_progress_author:
				// The designer id is passed to TAuthorActivity under the key "sjsId".
				int sjsId = orders.get(position).getSjsId();
				Intent intentTo = new Intent(activity,TAuthorActivity.class);
				intentTo.putExtra("sjsId", sjsId);
				activity.startActivity(intentTo);
				break;
			case R.id.tv_order_stage:
			case R.id.tv_order_waitconfig:
			case R.id.tv_order_content:
				Intent intent = new Intent(activity,TOrderDetailActivity.class);
				intent.putExtra("projectId", orders.get(position).getProjectId());
				activity.startActivity(intent);
				break;
			case R.id.tv_order_satisfy:
				showSatisfyDialog(entity);
				break;
			case R.id.tv_order_pay:
				Intent payIntent = new Intent(activity,TOrderPayActivity.class);
				payIntent.putExtra("orderName", entity.getOrderName());
				// The stage number is wrapped into a label, for example stage 2 gives "第2阶段".
				payIntent.putExtra("progress", "第"+entity.getOrderStage()+"阶段");
				payIntent.putExtra("price", entity.getPrice());
				payIntent.putExtra("aliPayEncode",entity.getAliPayEncode());
				payIntent.putExtra("fromWhere",1);
				Bundle bundle = new Bundle();
				// The SigninfoEntity extra is added only when getWx_res() is non-null. The bundle
				// is attached either way.
				if(entity.getWx_res()!=null) {
					bundle.putSerializable("SigninfoEntity", entity.getWx_res().getSigninfo());
				}
				payIntent.putExtras(bundle);
				activity.startActivity(payIntent);
				break;
			case R.id.tv_order_notsatisfy:
					// The type "1" is passed through ReasonConfirmListener and sent unchanged as
					// the submission type.
					showNotSatisfyDialog(orders.get(position), "1");
				break;
			default:
				break;
			}
			
		}	
		
	}

	/**
	 * Opens the shared not-satisfied dialog for one order. Its cancel and confirm buttons get new
	 * listeners each time, so confirm always carries the order tapped last. The reason views are
	 * re-collected in order reason0 to reason3, so list index equals reason number.
	 */
	private void showNotSatisfyDialog(final TOrderHomeData.OrderEntity entity,final String type) {
		notSatisfyDialog.setVisibility(View.VISIBLE);
		notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_cancle).setOnClickListener(new ReasonCancelListener(this));
		notSatisfyDialog.findViewById(R.id.tv_notsatisfydialog_confirm).setOnClickListener(new ReasonConfirmListener(this, entity, type));
		reasonViews = new ArrayList<>();
		ImageView reason0 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason0);
		ImageView reason1 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason1);
		ImageView reason2 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason2);
		ImageView reason3 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason3);
		reasonViews.add(reason0);
		reasonViews.add(reason1);
		reasonViews.add(reason2);
		reasonViews.add(reason3);
		for (int i = 0; i < reasonViews.size(); i++) {
			reasonViews.get(i).setOnClickListener(new ReasonClickListener());
		}
	}

	// Single choice: selects the tapped reason and remembers its index.
	private class ReasonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			for (int i = 0; i < reasonViews.size(); i++) {
				if(reasonViews.get(i).getId()==v.getId()){
					reasonViews.get(i).setSelected(true);
					// The index stored here is what ReasonConfirmListener sends, as a string.
					selectedReason=i;
				}else {
					reasonViews.get(i).setSelected(false);
				}
			}
		}
	}

	/**
	 * Success handler for the not-satisfied path; it makes the fragment reload its orders.
	 */
	final  void refreshFragment(TOrderHomeData.OrderEntity entity){
		fragment.refreshOrders();
	}


	/**
	 * Submits a satisfied verdict for the order's psid, with "0" as the fourth argument. Without a
	 * login it shows a toast and sends nothing. The reply goes to SatisfyResponseListener together
	 * with the order's project id.
	 */
	final  void confirmSatisfy(TOrderHomeData.OrderEntity entity){
		if (LoginState.getInstance().isLoggedIn()) {
			loginResult = (TLoginResult) LoginState.getInstance().getUser();
		} else {
			Toast.makeText(activity, "请您先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		TConfirmSatisfyAPI.upSatisfyData(String.valueOf(loginResult.getUid()), loginResult.getToken(),
				String.valueOf(entity.getPsid()), String.valueOf(0), new SatisfyResponseListener(this, entity.getProjectId()));
	}

	/**
	 * Shows the satisfy dialog and rebinds its buttons so that confirm acts on this order.
	 */
	private void showSatisfyDialog(final TOrderHomeData.OrderEntity entity) {
		satisfyDialog.setVisibility(View.VISIBLE);
		satisfyDialog.findViewById(R.id.iv_confirmorder_dialog_cancle).setOnClickListener(new SatisfyDialogCloseListener(this));
		satisfyDialog.findViewById(R.id.tv_orderdetail_satisfydialog_satisfy).setOnClickListener(new SatisfyClickListener(this, entity));
	}

	/**
	 * Caches one order row's child views so rebinding skips the findViewById calls.
	 */
	class OrderViewHolder{
		CircleImageView avatar;
		TextView authorName;
		TextView typeText;
		TextView sizeText;
		TextView stageText;
		TextView waitingText;
		TextView contentText;
		RecyclerView picturesList;
		TextView priceText;
		TextView notSatisfyButton;
		TextView satisfyButton;
		TextView payButton;
		LinearLayout picturesContainer;
		View topLine;
		View bottomLine;
		LinearLayout intervalLayout;
	}

}
