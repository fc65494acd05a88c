/*
 * Lists the stages of one design order, one row per stage. Each row shows a progress dot, a stage
 * title, a status title and message, a price, any pictures and the action buttons that its status
 * allows. Three overlay dialogs from the hosting activity's layout are shared by all rows.
 * Package-level listener classes call back into showCancelDialog, showNotSatisfyDialog,
 * showSatisfyDialog, startRefund, startComplain and updateStatus, and read the adapter's
 * package-private fields. Each reason picker keeps its choice in satisfyReasonIndex or
 * cancelReasonIndex (-1 means none), and a dialog's reason views are wired only after its show
 * method runs.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TOrderCloseMessage;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.order.TComplainActivity;
import com.lorvelia.designer.ui.order.TOrderDetailActivity;
import com.lorvelia.designer.ui.order.TPayBackActivity;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.DateUtils;
import com.lorvelia.designer.utils.LoginState;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    /**
     * Hosting screen: it inflates rows, shows toasts, opens the refund and complaint screens and
     * is finished after either one starts.
     */
    Activity activity;
    private List<TOrderDetail.OrderEntity> orders;
    /**
     * Current stage number of the order. bindProgressPoints compares each row's stage (position +
     * 1) with it, and startRefund sends it with the refund request.
     */
    private final int step;
    final int projectId;
    /**
     * Overlay dialogs shared by every row and found once in the activity's layout; each show
     * method makes one visible and rebinds its buttons to the row that was clicked.
     */
    RelativeLayout satisfyDialog;
    RelativeLayout notSatisfyDialog;
    RelativeLayout cancelDialog;
    /**
     * Set by NotSatisfySubmitListener right before it sends its request.
     */
    TLoginResult loginResult;
    private ImageView cancelCloseButton;
    private TextView cancelConfirmButton;
    // Indexed by status: title, message and an optional alternative message; xxx, yy and xx are placeholders
    private String[][] stateMessages = {
            {"待进行", "等待进行。"},
            {"待支付", "订单进行中,请尽快完成支付。"},
            {"待设计师传图", "等待设计师完成该阶段图纸设计。"},
            {"待重新传图", "等待设计师完成该阶段图纸设计。"},
            {"待确认", "设计师已上传图纸,请在xxx内进行处理,否则将自动确认满意。"},
            {"已确认", "您已确认该阶段设计满意,该阶段完成。", "7天内未确认,系统自动确认满意。"},
            {"交易关闭", "交易已关闭。"},
            {"退款中", "您已提交退款申请,示例网将于7个工作日内完成处理。"},
            {"退款成功", "示例网已处理完成,款项将原路退回,请注意查收。"},
            {"业主申诉中", "您已提交申诉,示例网将于7个工作日内完成处理。"},
            {"业主申诉成功", "您已申诉成功,获得yy元退款,款项将原路退回,请注意查收。", "您已申诉成功,交易关闭。"},
            {"设计师申诉中", "设计师已提交申诉,示例网将于7个工作日内完成处理。"},
            {"设计师申诉成功",
                    "设计师已申诉成功,交易关闭。您获得xx元退款,款项将原路退回,请注意查收。",
            "设计师已申诉成功,交易关闭。",
    }};
    /**
     * Reason icons of the not-satisfied dialog, rebuilt by showNotSatisfyDialog. Their order in
     * this list gives the value stored in satisfyReasonIndex.
     */
    List<ImageView> satisfyReasonViews = new ArrayList<>();
    private List<ImageView> cancelReasonViews = new ArrayList<>();
    /**
     * Picked reason in each dialog, -1 while none is picked; NotSatisfySubmitListener refuses to
     * submit while satisfyReasonIndex is -1.
     */
    int cancelReasonIndex = -1;
    int satisfyReasonIndex = -1;
    /**
     * Holds only the picture adapter built by the latest bindImageList call.
     */
    private OrderPictureAdapter imageAdapter;

    /**
     * The dialogs are looked up here, so the activity's content view must already be set when the
     * adapter is created, or these fields end up null.
     */
    public OrderDetailAdapter(Activity activity, List<TOrderDetail.OrderEntity> order, int step, int projectId) {
        this.step = step;
        this.activity = activity;
        orders = order;
        this.projectId = projectId;
        satisfyDialog = (RelativeLayout) activity.findViewById(R.id.rl_dialog_satisfy);
        notSatisfyDialog = (RelativeLayout) activity.findViewById(R.id.ll_dialog_notsatisfy);
        cancelDialog = (RelativeLayout) activity.findViewById(R.id.rl_orderdetail_ordercanceldialog);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rebinds every part of a row on each call, because a recycled convertView may still show
     * another stage. The holder kept in the view's tag spares repeated findViewById lookups.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_orderdetail, null);
            itemHolder = new OrderItemHolder();
            itemHolder.line = convertView.findViewById(R.id.view_orderdetail_item_line);
            itemHolder.bottomLine = convertView.findViewById(R.id.view_orderdetail_item_line1);
            itemHolder.pointCompleted = (ImageView) convertView.findViewById(R.id.iv_orderdetail_item_point_completed);
            itemHolder.pointDoing = (ImageView) convertView.findViewById(R.id.iv_orderdetail_item_point_doing);
            itemHolder.pointNotDo = (ImageView) convertView.findViewById(R.id.iv_orderdetail_item_point_notdo);
            itemHolder.stageText = (TextView) convertView.findViewById(R.id.tv_orderdetail_item_progress);
            itemHolder.stateText = (TextView) convertView.findViewById(R.id.tv_orderdetail_state);
            itemHolder.contentText = (TextView) convertView.findViewById(R.id.tv_orderdetail_content);
            itemHolder.imageList = (RecyclerView) convertView.findViewById(R.id.rv_orderdetail_progress_item);
            itemHolder.priceText = (TextView) convertView.findViewById(R.id.tv_orderdetail_price);
            itemHolder.cancelOrderButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_cancleorder);
            itemHolder.satisfyButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_satisfy);
            itemHolder.payButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_pay);
            itemHolder.notSatisfyButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_notsatisfy);
            itemHolder.paybackButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_payback);
            itemHolder.appealButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_appealfor4);
            itemHolder.paybackSingleButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_payback_single);
            itemHolder.appealSingleButton = (TextView) convertView.findViewById(R.id.tv_orderdetail_appealfor4_single);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (OrderItemHolder) convertView.getTag();
        }
        // Only the last row shows the bottom line in place of the connecting line, which closes
        // the timeline.
        if (position == orders.size() - 1) {
            itemHolder.line.setVisibility(View.INVISIBLE);
            itemHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            itemHolder.line.setVisibility(View.VISIBLE);
            itemHolder.bottomLine.setVisibility(View.INVISIBLE);
        }
        TOrderDetail.OrderEntity entity = orders.get(position);
        // Stages are numbered from 1, so position 0 is stage 1; the same stage number feeds the
        // buttons and the stage title below.
        bindProgressPoints(itemHolder, step, position + 1);
        // Pictures appear only for status 4 with at least one image. Otherwise the list is hidden,
        // so a recycled row drops its old pictures.
        if (entity.getStatus() == 4 && entity.getImage() != null && entity.getImage().size() != 0) {
            itemHolder.imageList.setVisibility(View.VISIBLE);
            bindImageList(itemHolder, entity.getImage(), entity.getOrderStage());
        } else {
            itemHolder.imageList.setVisibility(View.GONE);
        }
        bindActionButtons(itemHolder, entity.getStatus(), position + 1);
        bindStageText(itemHolder, position + 1);
        // The status indexes stateMessages directly. The table has rows 0 to 12, so any other
        // status throws ArrayIndexOutOfBoundsException here.
        itemHolder.stateText.setText(stateMessages[entity.getStatus()][0]);
        bindStatusMessage(itemHolder, entity.getStatus(), entity.getCountDown(), entity
                .getRefundTime(), entity.getRefundAmt());
        itemHolder.priceText.setText(CommonUtils.formatFloat(entity.getPrice()));
        // New listeners are attached on every bind so that each button acts on this row's entity,
        // not on the entity the recycled view was first built for.
        itemHolder.cancelOrderButton.setOnClickListener(new CancelOrderClickListener(
                OrderDetailAdapter.this, entity));
        itemHolder.payButton.setOnClickListener(new PayClickListener(OrderDetailAdapter.this,
                entity));
        itemHolder.paybackButton.setOnClickListener(new RefundClickListener(
                OrderDetailAdapter.this, entity));
        itemHolder.paybackSingleButton.setOnClickListener(new RefundSingleClickListener(
                OrderDetailAdapter.this, entity));
        itemHolder.notSatisfyButton.setOnClickListener(new ShowNotSatisfyDialogListener(
                OrderDetailAdapter.this, entity, position));
        itemHolder.satisfyButton.setOnClickListener(new ShowSatisfyDialogListener(this, entity));
        itemHolder.imageList.setOnClickListener(new SlideshowHintClickListener(OrderDetailAdapter.this));
        itemHolder.appealButton.setOnClickListener(new ComplainClickListener(
                OrderDetailAdapter.this, entity));
        itemHolder.appealSingleButton.setOnClickListener(new ComplainSingleClickListener
                (OrderDetailAdapter.this, entity));
        return convertView;
    }

    /**
     * Opens the complaint web page for this order's psid with the user's uid and login token, then
     * finishes the screen. The cast requires the hosting activity to be a TOrderDetailActivity.
     * Without a login it only shows a toast.
     */
    void startComplain(TOrderDetail.OrderEntity entity) {
        if (LoginState.getInstance().isLoggedIn()) {
            TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
            int uid = user.getUid();
            String token = user.getToken();
            int psid = entity.getPsid();
            TComplainActivity.start(activity, "https://www.service.example/app_service/index.php?module=order&action=complain&uid="
                    + uid + "&to8to_token=" + token + "&psid=" + psid, "申诉");
            ((TOrderDetailActivity) activity).finish();
        } else {
            Toast.makeText(activity, "您还没有登录哦！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches one row's views; it is created once per inflated row and stored in that row's tag.
     */
    class OrderItemHolder {
        View line;
        View bottomLine;
        ImageView pointCompleted;
        ImageView pointDoing;
        ImageView pointNotDo;
        TextView stageText;
        TextView stateText;
        TextView contentText;
        RecyclerView imageList;
        TextView priceText;
        TextView cancelOrderButton;
        TextView satisfyButton;
        TextView payButton;
        TextView notSatisfyButton;
        TextView paybackButton;
        TextView appealButton;
        TextView paybackSingleButton;
        TextView appealSingleButton;
    }

    /**
     * type is forwarded unchanged and later sent as the request's type field.
     */
    void showNotSatisfyDialog(TOrderDetail.OrderEntity entity, String type, int
            position) {
        // The confirm and close listeners are bound before the reason list is rebuilt. This works
        // because they read satisfyReasonViews and satisfyReasonIndex from the adapter only when
        // clicked.
        notSatisfyDialog.setVisibility(View.VISIBLE);
        notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_cancle).setOnClickListener
                (new NotSatisfyCloseListener(OrderDetailAdapter.this));
        notSatisfyDialog.findViewById(R.id.tv_notsatisfydialog_confirm).setOnClickListener(new
                NotSatisfySubmitListener(OrderDetailAdapter.this, entity, type, position));
        // A fresh list replaces the previous one, so the close and response listeners clear the
        // four views now in the dialog.
        satisfyReasonViews = new ArrayList<>();
        ImageView reasonIv0 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason0);
        ImageView reasonIv1 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason1);
        ImageView reasonIv2 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason2);
        ImageView reasonIv3 = (ImageView) notSatisfyDialog.findViewById(R.id.iv_notsatisfydialog_reason3);
        satisfyReasonViews.add(reasonIv0);
        satisfyReasonViews.add(reasonIv1);
        satisfyReasonViews.add(reasonIv2);
        satisfyReasonViews.add(reasonIv3);
        for (int i = 0; i < satisfyReasonViews.size(); i++) {
            satisfyReasonViews.get(i).setOnClickListener(new SatisfyReasonListener());
        }
    }

    /**
     * Makes the picker single-choice. The clicked view, matched by id, is selected and its list
     * index is stored, and the others are deselected; clicking the third icon sets
     * satisfyReasonIndex to 2.
     */
    private class SatisfyReasonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < satisfyReasonViews.size(); i++) {
                if (satisfyReasonViews.get(i).getId() == v.getId()) {
                    satisfyReasonViews.get(i).setSelected(true);
                    satisfyReasonIndex = i;
                } else {
                    satisfyReasonViews.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Sets the row at position to status 3 and redraws the list, so its buttons and message follow
     * the new status. position must be a valid index into orders.
     */
    void updateStatus(int position) {
        orders.get(position).setStatus(3);
        notifyDataSetChanged();
    }

    /**
     * No reason picker is wired here; the entity and type go unchanged to SatisfySubmitListener.
     */
    void showSatisfyDialog(final TOrderDetail.OrderEntity entity, final String type) {
        satisfyDialog.setVisibility(View.VISIBLE);
        satisfyDialog.findViewById(R.id.iv_confirmorder_dialog_cancle).setOnClickListener(new SatisfyCloseListener(OrderDetailAdapter.this));
        satisfyDialog.findViewById(R.id.tv_orderdetail_satisfydialog_satisfy).setOnClickListener(new SatisfySubmitListener(OrderDetailAdapter.this, entity, type));
    }

    /**
     * Picks the row's message from stateMessages and fills in its placeholders. countDown and
     * refundTime are seconds and are widened to long before being multiplied to milliseconds; in
     * int, 3,000,000 seconds times 1000 would overflow Integer.MAX_VALUE.
     */
    private void bindStatusMessage(OrderItemHolder itemHolder, int status, int
            countDown, int refundTime, float payOut) {
        // leftTime is the gap from now to the countDown deadline; a deadline one hour ahead gives
        // 3,600,000 ms. Both strings are computed for every status, before the switch.
        String leftTime = DateUtils.formatDuration(((long) countDown) * 1000 - System
                .currentTimeMillis());
        String refundTimeString = DateUtils.formatTimestamp(String.valueOf(((long) refundTime)
                * 1000));
        switch (status) {
            case 2:
            case 3:
                itemHolder.contentText.setText("等待设计师完成该阶段图纸设计。");
                break;
            case 4:
                itemHolder
                        .contentText.setText(stateMessages[status][1].replace("xxx", leftTime));
                break;
            case 5:
                // Status 5 takes the third message once the countDown deadline has passed, and the
                // second message before then.
                if ((long) countDown * 1000 < System.currentTimeMillis()) {
                    itemHolder.contentText.setText(stateMessages[status][2]);
                } else {
                    itemHolder.contentText.setText(stateMessages[status][1]);
                }
                break;
            case 8:
                itemHolder.contentText.setText(stateMessages[status][1].replace("xxx",
                        refundTimeString));
                break;
            case 10:
                // An amount of exactly 0 selects the third message, which has no amount
                // placeholder; otherwise yy is replaced by the formatted amount, so 150 becomes
                // CommonUtils.formatFloat(150).
                if (payOut == 0f) {
                    itemHolder.contentText.setText(stateMessages[status][2]);
                } else {
                    itemHolder.contentText.setText(stateMessages[status][1].replace("yy",
                            CommonUtils.formatFloat(payOut)));
                }
                break;
            case 12:
                // Same rule as status 10, but the placeholder in this row's message is xx.
                if (payOut == 0f) {
                    itemHolder.contentText.setText(stateMessages[status][2]);
                } else {
                    itemHolder.contentText.setText(stateMessages[status][1].replace("xx",
                            CommonUtils.formatFloat(payOut)));
                }
                break;
            // Every row of stateMessages has at least two entries, so index 1 exists for any
            // status from 0 to 12.
            default:
                itemHolder.contentText.setText(stateMessages[status][1]);
                break;
        }
    }

    /**
     * stage is the stage number. Values outside 1..4 leave the text as it was.
     */
    private void bindStageText(OrderItemHolder itemHolder, int stage) {
        switch (stage) {
            case 1:
                itemHolder.stageText.setText("第1阶段: 平面图设计");
                break;
            case 2:
                itemHolder.stageText.setText("第2阶段: 概念方案 ");
                break;
            case 3:
                itemHolder.stageText.setText("第3阶段: 效果图设计 ");
                break;
            case 4:
                itemHolder.stageText.setText("第4阶段: 施工图设计 ");
                break;
        }
    }

    /**
     * Every button is hidden first, so a reused row shows none of its earlier stage's; only
     * statuses 1 to 4 then show buttons, and stage is the stage number. Cancel appears only on
     * stage 1. In statuses 2 to 4, stage 4 offers the appeal buttons where stages 1 to 3 offer
     * refund.
     */
    private void bindActionButtons(OrderItemHolder itemHolder, int status, int stage) {
        itemHolder.cancelOrderButton.setVisibility(View.INVISIBLE);
        itemHolder.payButton.setVisibility(View.INVISIBLE);
        itemHolder.satisfyButton.setVisibility(View.INVISIBLE);
        itemHolder.notSatisfyButton.setVisibility(View.INVISIBLE);
        itemHolder.paybackButton.setVisibility(View.INVISIBLE);
        itemHolder.appealButton.setVisibility(View.INVISIBLE);
        itemHolder.paybackSingleButton.setVisibility(View.INVISIBLE);
        itemHolder.appealSingleButton.setVisibility(View.INVISIBLE);
        switch (status) {
            // Status 1 shows pay on every stage; cancel joins it only on stage 1.
            case 1:
                if (stage == 1) {
                    itemHolder.cancelOrderButton.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.cancelOrderButton.setVisibility(View.INVISIBLE);
                }
                itemHolder.payButton.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                itemHolder.satisfyButton.setVisibility(View.INVISIBLE);
                itemHolder.notSatisfyButton.setVisibility(View.INVISIBLE);
                itemHolder.paybackButton.setVisibility(View.INVISIBLE);
                itemHolder.appealButton.setVisibility(View.INVISIBLE);
                // A stage above 4 matches neither branch, so both single buttons stay hidden.
                if (stage < 4) {
                    itemHolder.paybackSingleButton.setVisibility(View.VISIBLE);
                    itemHolder.appealSingleButton.setVisibility(View.INVISIBLE);
                } else if (stage == 4) {
                    itemHolder.paybackSingleButton.setVisibility(View.INVISIBLE);
                    itemHolder.appealSingleButton.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Satisfied and not-satisfied appear together, along with refund on stages 1 to 3
                // or appeal on stage 4.
                itemHolder.satisfyButton.setVisibility(View.VISIBLE);
                itemHolder.notSatisfyButton.setVisibility(View.VISIBLE);
                if (stage < 4) {
                    itemHolder.paybackButton.setVisibility(View.VISIBLE);
                } else if (stage == 4) {
                    itemHolder.appealButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shows exactly one of the three dots. With step 2, stage 1 shows completed, stage 2 shows in
     * progress, and stages 3 and 4 show not started.
     */
    private void bindProgressPoints(OrderItemHolder itemHolder, int step, int stage) {
        if (stage > step) {
            itemHolder.pointNotDo.setVisibility(View.VISIBLE);
            itemHolder.pointDoing.setVisibility(View.INVISIBLE);
            itemHolder.pointCompleted.setVisibility(View.INVISIBLE);
        } else if (stage < step) {
            itemHolder.pointNotDo.setVisibility(View.INVISIBLE);
            itemHolder.pointDoing.setVisibility(View.INVISIBLE);
            itemHolder.pointCompleted.setVisibility(View.VISIBLE);
        } else {
            itemHolder.pointNotDo.setVisibility(View.INVISIBLE);
            itemHolder.pointDoing.setVisibility(View.VISIBLE);
            itemHolder.pointCompleted.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * orderStage is handed to OrderPictureAdapter. imageAdapter keeps only the
     * most recently bound list.
     */
    private void bindImageList(OrderItemHolder itemHolder, List<TOrderDetail.OrderEntity
            .ImageEntity> list, int orderStage) {
        // Sets a new horizontal layout manager and picture adapter on each bind, replacing
        // whatever the recycled row held.
        if (list != null) {
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemHolder.imageList.setLayoutManager(manager);
            imageAdapter = new OrderPictureAdapter(activity, list, orderStage);
            itemHolder.imageList.setAdapter(imageAdapter);
        }
    }

    /**
     * id is the order's psid as text and is handed to CancelReasonSubmitListener. The six reason
     * views are listed and rewired on every call, the same way as in the not-satisfied dialog.
     */
    void showCancelDialog(String id) {
        cancelDialog.setVisibility(View.VISIBLE);
        cancelConfirmButton = (TextView) cancelDialog.findViewById(R.id.tv_ordercancledialog_confirm);
        cancelCloseButton = (ImageView) cancelDialog.findViewById(R.id.iv_ordercancledialog_cancle);
        cancelConfirmButton.setOnClickListener(new CancelReasonSubmitListener
                (OrderDetailAdapter.this, id));
        cancelCloseButton.setOnClickListener(new HideClickListener(OrderDetailAdapter.this));
        ImageView reasonIv0 = (ImageView) cancelDialog.findViewById(R.id.iv_ordercancledialog_reason0);
        ImageView reasonIv1 = (ImageView) cancelDialog.findViewById(R.id.iv_ordercancledialog_reason1);
        ImageView reasonIv2 = (ImageView) cancelDialog.findViewById(R.id.iv_ordercancledialog_reason2);
        ImageView reasonIv3 = (ImageView) cancelDialog.findViewById(R.id.iv_ordercancledialog_reason3);
        ImageView reasonIv4 = (ImageView) cancelDialog.findViewById(R.id.iv_ordercancledialog_reason4);
        ImageView reasonIv5 = (ImageView) cancelDialog.findViewById(R.id.iv_ordercancledialog_reason5);
        cancelReasonViews = new ArrayList<>();
        cancelReasonViews.add(reasonIv0);
        cancelReasonViews.add(reasonIv1);
        cancelReasonViews.add(reasonIv2);
        cancelReasonViews.add(reasonIv3);
        cancelReasonViews.add(reasonIv4);
        cancelReasonViews.add(reasonIv5);
        for (int i = 0; i < cancelReasonViews.size(); i++) {
            cancelReasonViews.get(i).setOnClickListener(new CancelReasonListener());
        }
    }

    /**
     * Single-choice picker over the six cancel reasons: it selects the clicked view by id, stores
     * its index (0 to 5) in cancelReasonIndex and deselects the rest.
     */
    private class CancelReasonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < cancelReasonViews.size(); i++) {
                if (cancelReasonViews.get(i).getId() == v.getId()) {
                    cancelReasonViews.get(i).setSelected(true);
                    cancelReasonIndex = i;
                } else {
                    cancelReasonViews.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Opens the refund web page with uid, token, psid, the row's price and the adapter's step,
     * then finishes the activity. Without a login it only shows a toast.
     */
    final void startRefund(TOrderDetail.OrderEntity entity) {
        if (LoginState.getInstance().isLoggedIn()) {
            TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
            int uid = user.getUid();
            String token = user.getToken();
            int psid = entity.getPsid();
            float price = entity.getPrice();
            TPayBackActivity.start(activity, "https://www.service.example/app_service/index.php?module=order&action=refund&uid="
                    + uid + "&to8to_token=" + token + "&psid=" + psid + "&price=" + price + "&step="
                    + step, "申请退款");
            activity.finish();
        } else {
            Toast.makeText(activity, "您还没有登录哦！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a TOrderCloseMessage on the default EventBus for any subscribers registered there.
     */
    final void postOrderCloseEvent() {
        EventBus.getDefault().post(new TOrderCloseMessage());
    }
}
