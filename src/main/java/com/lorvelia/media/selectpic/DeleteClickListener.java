package com.lorvelia.media.selectpic;

import android.view.View;

/**
 * 删除: takes the shown picture out of the selection, the same as unmarking it, then reports the
 * remaining count to a MultiClickListener (the large view closes when it reaches 0). A picture that
 * is not selected is left as it is.
 */
class DeleteClickListener implements View.OnClickListener {
    final TPreviewActivity.PreviewFragment fragment;

    DeleteClickListener(TPreviewActivity.PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TPreviewActivity activity = (TPreviewActivity) fragment.getActivity();
        // The button is on the page the user sees, which is the pager's current item.
        if (activity == null || !activity.data.get(activity.viewPager.getCurrentItem()).haselected) {
            return;
        }
        activity.onClick(activity.mkimg);
        TPreviewActivity.PreviewPagerAdapter adapter = (TPreviewActivity.PreviewPagerAdapter) activity.viewPager.getAdapter();
        if (adapter.listener instanceof TPreviewActivity.MultiClickListener) {
            ((TPreviewActivity.MultiClickListener) adapter.listener).onPictureDeleted(activity.SelectedNumber);
        }
    }
}
