/*
 * Builds a full-width white popup with focus, share and cancel buttons, using the bottom pop
 * animation. Focus and share go to the caller's listener, which tells them apart by view id.
 * Cancel, and a tap on the passed-in anchor view, hide that anchor and dismiss the popup through
 * ToFocusCloseListener and ToFocusHideListener. The caller shows the popup.
 */
package com.lorvelia.designer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.designer.R;

public class ToFocusPopup extends PopupWindow {
    private final View anchorView;
    private TextView focusButton;
    private TextView cancelButton;
    private final TextView shareButton;
    private View contentView;

    public ToFocusPopup(final Activity context,
                        final View.OnClickListener itemsOnClick, final View view) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_author_more_tofocus, null);
        focusButton = (TextView) contentView.findViewById(R.id.tv_tofocuspop_focus);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_tofocuspop_cancle);
        shareButton = (TextView) contentView.findViewById(R.id.tv_tofocuspop_share);
        anchorView = view;
        // Replaces any click listener already on the anchor view.
        anchorView.setOnClickListener(new ToFocusHideListener(this, view));
        cancelButton.setOnClickListener(new ToFocusCloseListener(this, view));
        focusButton.setOnClickListener(itemsOnClick);
        shareButton.setOnClickListener(itemsOnClick);
        this.setContentView(contentView);
        this.setAnimationStyle(R.style.BottomPopWindowAnimation);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Non-focusable, so taps outside the popup fall through to the activity and can hit the
        // anchor view.
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
