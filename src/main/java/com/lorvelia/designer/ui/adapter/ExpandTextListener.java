/*
 * Switches one commented row's content between no line limit and three lines ending in an
 * ellipsis, tracked by its own flag.
 */
package com.lorvelia.designer.ui.adapter;

import android.text.TextUtils;
import android.view.View;

/**
 * 用于点击在评分列表的评分内容，如果没有展开则展开，否则收起
 */
class ExpandTextListener implements View.OnClickListener {
    final EvaluateAdapter adapter;
    final EvaluateAdapter.CommentViewHolder holder;
    boolean expanded;

    ExpandTextListener(EvaluateAdapter adapter, EvaluateAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The flag starts true, so the first click removes the ellipsis and the single-line limit.
        expanded = true;
    }

    @Override
    public void onClick(View view) {
        if (expanded) {
            expanded = false;
            holder.contentView.setEllipsize(null);

            holder.contentView.setSingleLine(expanded);
        } else {
            expanded = true;
            holder.contentView.setLines(3);
            holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
