package com.lorvelia.designer.ui.home;

import android.text.TextUtils;
import android.view.View;

/**
 * Toggles one comment row's text between full length and three lines ending in an ellipsis. expand
 * starts true, so the first click shows the full text.
 */
class ExpandTextClickListener implements View.OnClickListener {

    final CommentListFragment.CommentAdapter adapter;
    final CommentListFragment.CommentAdapter.CommentHolder holder;
    boolean expand;

    ExpandTextClickListener(CommentListFragment.CommentAdapter adapter, CommentListFragment.CommentAdapter.CommentHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        expand = true;
    }

    @Override
    public void onClick(View v) {
        if (expand) {
            expand = false;
            // The ellipsis is cleared first, and setSingleLine is then passed false, which turns
            // single-line mode off.
            holder.commentText.setEllipsize(null);
            holder.commentText.setSingleLine(expand);
        } else {
            expand = true;
            // Collapsing fixes the height at three lines, and any text cut off there ends in "…".
            holder.commentText.setLines(3);
            holder.commentText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
