/*
 * Lists the entries of one TEvaluate in two sections: entries not yet commented come first, then
 * commented ones. With n pending entries, positions 0 to n-1 map to the noComment list and later
 * positions map to isComment at position minus n. getItemViewType uses the same split to choose
 * the layout and the holder type that getView inflates, tags and binds. The first row of each
 * section shows a title layout. Pending rows link to the author page and to the evaluation screen;
 * commented rows show stars, a time and content that can expand.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TEvaluate;
import com.lorvelia.design.netsdk.entity.TEvaluate.IsCommentEntity;
import com.lorvelia.design.netsdk.entity.TEvaluate.NoCommentEntity;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.CircleImageView;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.home.TAuthorActivity;
import com.lorvelia.designer.ui.own.TDoEvaluateActivity;
import com.lorvelia.designer.utils.CommonUtils;
import com.lorvelia.designer.utils.DateUtils;

import java.util.ArrayList;

public class EvaluateAdapter extends BaseAdapter {

    private final Activity activity;
    private final TEvaluate evaluate;
    /**
     * Scratch fields that getView overwrites on each bind; they hold the last entry bound, not a
     * selection.
     */
    private NoCommentEntity currentNoComment;
    private IsCommentEntity currentIsComment;
    /**
     * Rebuilt for each commented row just before fillStars reads it, so fillStars depends on this
     * list being filled first.
     */
    private ArrayList<ImageView> starViews;

    public EvaluateAdapter(Activity activity, TEvaluate evaluate) {
        this.activity = activity;
        this.evaluate = evaluate;
    }

    @Override
    public int getCount() {
        // Both lists must be non-null; the row count is their sum.
        return evaluate.getIsComment().size() + evaluate.getNoComment().size();
    }

    @Override
    public Object getItem(int position) {
        // For example, with 2 pending and 3 commented entries, position 1 returns noComment[1] and
        // position 3 returns isComment[1].
        return position < evaluate.getNoComment().size() ? evaluate.getNoComment().get(position) : evaluate
                .getIsComment().get(position - evaluate.getNoComment().size());
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        NoCommentViewHolder noCommentViewHolder = null;
        CommentViewHolder commentViewHolder = null;
        // getViewTypeCount returns 2, so ListView only passes back a convertView made for the same
        // type, which keeps the tag casts in the else branch matching.
        if (convertView == null) {
            // 还有本次未评论
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(activity, R.layout.item_evaluate_nocomment, null);
                noCommentViewHolder = new NoCommentViewHolder();
                noCommentViewHolder.priceView = convertView.findViewById(R.id.tv_evaluate_price);
                noCommentViewHolder.evaluateView = convertView.findViewById(R.id.tv_evaluate_evaluate);
                noCommentViewHolder.stageView = convertView.findViewById(R.id.tv_evaluate_stage);
                noCommentViewHolder.areaView = convertView.findViewById(R.id.tv_evaluate_size);
                noCommentViewHolder.serviceTypeView = convertView.findViewById(R.id.tv_evaluate_type);
                noCommentViewHolder.nickView = convertView.findViewById(R.id.tv_evaluate_progress_author);
                noCommentViewHolder.logoView = convertView.findViewById(R.id.civ_evaluate_progress);
                noCommentViewHolder.titleLayout = convertView.findViewById(R.id.ll_evaluate_nocomment_title);
                convertView.setTag(noCommentViewHolder);
            } else {
                // Commented rows use their own layout, which has five star views plus time,
                // content and stage fields.
                convertView = View.inflate(activity, R.layout.item_evaluate_iscomment, null);
                commentViewHolder = new CommentViewHolder();
                commentViewHolder.serviceTypeView = convertView.findViewById(R.id
                        .tv_evaluatecomment_servicetype);
                commentViewHolder.stageView = convertView.findViewById(R.id
                        .tv_evaluatecomment_progress);
                commentViewHolder.progressNameView = convertView.findViewById(R.id.tv_evaluatecomment_evaluate);
                commentViewHolder.contentView = convertView.findViewById(R.id.tv_evaluatecomment_comment);
                commentViewHolder.star4View = convertView.findViewById(R.id.iv_evaluatecomment_star4);
                commentViewHolder.star3View = convertView.findViewById(R.id.iv_evaluatecomment_star3);
                commentViewHolder.star2View = convertView.findViewById(R.id.iv_evaluatecomment_star2);
                commentViewHolder.star1View = convertView.findViewById(R.id.iv_evaluatecomment_star1);
                commentViewHolder.star0View = convertView.findViewById(R.id.iv_evaluatecomment_star0);
                commentViewHolder.timeView = convertView.findViewById(R.id.tv_evaluatecomment_time);
                commentViewHolder.nickView = convertView.findViewById(R.id.tv_evaluatecomment_name);
                commentViewHolder.logoView = convertView.findViewById(R.id.civ_evaluatecomment);
                commentViewHolder.titleLayout = convertView.findViewById(R.id.ll_evaluate_iscomment_title);
                convertView.setTag(commentViewHolder);
            }
        } else {
            if (getItemViewType(position) == 0) {
                noCommentViewHolder = (NoCommentViewHolder) convertView.getTag();
            } else {
                commentViewHolder = (CommentViewHolder) convertView.getTag();
            }
        }
        // Exactly one of the two holders is non-null at this point: the one that matches the row
        // type.
        if (getItemViewType(position) == 0) {
            // The position is used directly as the index because pending entries occupy the first
            // rows.
            currentNoComment = evaluate.getNoComment().get(position);
            CoreFactory.getInstance().getImageLoader().displayImage(currentNoComment.getLogo(), noCommentViewHolder.logoView);
            // The logo, nick and evaluate button each get a listener that reads noComment at this
            // position, which is why these listeners are attached only in the pending branch.
            noCommentViewHolder.logoView.setOnClickListener(new EvaluateClickListener(position));
            noCommentViewHolder.nickView.setText(currentNoComment.getNick());
            noCommentViewHolder.nickView.setOnClickListener(new EvaluateClickListener(position));
            noCommentViewHolder.serviceTypeView.setText(currentNoComment.getServiceType());
            // The area is followed by a square-metre suffix, so 120 is shown as "120m²".
            noCommentViewHolder.areaView.setText(currentNoComment.getZarea() + "m²");
            setStageText(noCommentViewHolder, currentNoComment.getServiceStage());
            noCommentViewHolder.priceView.setText(CommonUtils.formatFloat(currentNoComment
                    .getServiceStagePrice()));
            // Visibility is set in both branches because a recycled row may still show the title
            // it had before.
            if (position == 0) {
                noCommentViewHolder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                noCommentViewHolder.titleLayout.setVisibility(View.GONE);
            }
            noCommentViewHolder.evaluateView.setOnClickListener(new EvaluateClickListener(position));
        } else {
            currentIsComment = evaluate.getIsComment().get(position - evaluate
                    .getNoComment().size());
            CoreFactory.getInstance().getImageLoader().displayImage(currentIsComment.getLogo(), commentViewHolder.logoView);
            commentViewHolder.nickView.setText(currentIsComment.getNick());

            // Appending "000" to the time as text scales the value by 1000, so 1500000000 becomes
            // "1500000000000" before it is formatted.
            commentViewHolder.timeView.setText(DateUtils.formatTimestamp(currentIsComment.getTime() + "000"));


            // The stars are added in order 0 to 4, so list index i holds star i, which is what
            // fillStars relies on.
            starViews = new ArrayList<>();
            starViews.add(commentViewHolder.star0View);
            starViews.add(commentViewHolder.star1View);
            starViews.add(commentViewHolder.star2View);
            starViews.add(commentViewHolder.star3View);
            starViews.add(commentViewHolder.star4View);

            fillStars(currentIsComment.getScore());

            commentViewHolder.contentView.setText(currentIsComment.getContent());
            // A new listener is created on each bind, so its toggle state starts fresh for
            // whichever entry the row now shows.
            commentViewHolder.contentView.setOnClickListener(new ExpandTextListener(this, commentViewHolder));
            // The progress-name field shows the same nick as the nick field.
            commentViewHolder.progressNameView.setText(currentIsComment.getNick());
            // The stage number is wrapped in fixed text, unlike the pending rows, which map the
            // stage to labels through setStageText.
            commentViewHolder.stageView.setText("第" + currentIsComment.getServiceStage() + "阶段");
            commentViewHolder.serviceTypeView.setText(currentIsComment.getServiceType());
            // The first commented row sits at index n, the pending count, so only that row shows
            // the section title.
            if (position == evaluate.getNoComment().size()) {
                commentViewHolder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.titleLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private void fillStars(int score) {
        // Selects the first score stars and clears the rest. With score 3, stars 0 to 2 are
        // selected and stars 3 and 4 are not; a score of 0 or less selects none, and 5 or more
        // selects all.
        for (int i = 0; i < starViews.size(); i++) {
            starViews.get(i).setSelected(i < score);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 pending entries, positions 0 and 1 are type 0 and position 2 onward is type 1.
        return position < evaluate.getNoComment().size() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values that getItemViewType returns, which are 0
        // and 1.
        return 2;
    }

    class NoCommentViewHolder {
        private CircleImageView logoView;
        private TextView nickView;
        private TextView serviceTypeView;
        private TextView areaView;
        private TextView stageView;
        private TextView priceView;
        private TextView evaluateView;
        private LinearLayout titleLayout;
    }

    /**
     * Maps stages 1 to 4 to fixed labels. Any other value sets empty text, which also clears a
     * label left on a recycled row.
     */
    public void setStageText(NoCommentViewHolder noCommentViewHolder, int stage) {
        String text = "";
        switch (stage) {
            case 1:
                text = "第1阶段-平面图设计";
                break;
            case 2:
                text = "第2阶段-概念方案";
                break;
            case 3:
                text = "第3阶段-效果图设计";
                break;
            case 4:
                text = "第4阶段-施工图设计";
                break;
        }
        noCommentViewHolder.stageView.setText(text);
    }

    class CommentViewHolder {
        private CircleImageView logoView;
        private TextView nickView;
        private TextView timeView;
        private ImageView star0View;
        private ImageView star1View;
        private ImageView star2View;
        private ImageView star3View;
        private ImageView star4View;
        TextView contentView;
        private TextView progressNameView;
        private TextView stageView;
        private TextView serviceTypeView;
        private LinearLayout titleLayout;
    }

    private class EvaluateClickListener implements View.OnClickListener {
        private final int position;

        public EvaluateClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only pending rows attach this listener, so the noComment lookup at the captured
            // position refers to the row that was tapped.
            NoCommentEntity entity = evaluate.getNoComment().get(position);
            switch (v.getId()) {
                case R.id.civ_evaluate_progress:
                case R.id.tv_evaluate_progress_author:
                    Intent intent = new Intent(activity, TAuthorActivity.class);
                    intent.putExtra("sjsId", entity.getSjsId());
                    activity.startActivity(intent);
                    break;
                case R.id.tv_evaluate_evaluate:
                    intent = new Intent(activity, TDoEvaluateActivity.class);
                    intent.putExtra("cid", entity.getCid());
                    activity.startActivity(intent);
                    // The activity closes after starting the evaluation screen, so going back does
                    // not return to this list.
                    activity.finish();
                    break;
            }
        }
    }
}
