/*
 * Shows a full-width white popup with contact details for either a work or a designer, using the
 * bottom pop animation. The constructor inflates the layout and fills the code, phone, QQ and
 * service-hour fields. The call and talk buttons go to the caller's listener. The close icon and
 * the passed-in anchor view both dismiss the popup and hide that anchor, through
 * ContactCancelListener and ContactDismissListener. The constructor only configures the popup; the
 * caller still has to show it.
 */
package com.lorvelia.designer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.designer.R;

/**
 * 联系方式弹窗
 */

public class AuthorContactPopup extends PopupWindow {
    private final View anchorView;
    private TextView callButton;
    private TextView talkButton;
    private ImageView cancelButton;
    private TextView procodeView;
    private TextView phoneView;
    private TextView phoneTimeView;
    private TextView qqView;
    private TextView qqTimeView;
    private TextView codeLabel;
    private TextView contentLabel;
    private boolean isAuthor = false;
    private View contentView;

    public AuthorContactPopup(final Activity context,
                              final View.OnClickListener itemsOnClick, final String procode,
                              final String phone, final String phoneext, final String phoneTime, final String qq,
                              final String qqTime, final View view, final boolean isAuth) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_author_contact, null);
        callButton = (TextView) contentView.findViewById(R.id.tv_author_call);
        talkButton = (TextView) contentView.findViewById(R.id.tv_author_talk);
        cancelButton = (ImageView) contentView.findViewById(R.id.cancel_author);
        procodeView = (TextView) contentView.findViewById(R.id.tv_authorpopupwindow_procode);
        phoneView = (TextView) contentView.findViewById(R.id.tv_authorpopupwindow_phone);
        phoneTimeView = (TextView) contentView.findViewById(R.id.tv_authorpopupwindow_phonetime);
        qqView = (TextView) contentView.findViewById(R.id.tv_authorpopupwindow_qq);
        qqTimeView = (TextView) contentView.findViewById(R.id.tv_authorpopupwindow_qqtime);
        codeLabel = (TextView) contentView.findViewById(R.id.tv_contact_bianhao);
        contentLabel = (TextView) contentView.findViewById(R.id.tv_contact_content);
        this.isAuthor = isAuth;
        // isAuth picks the wording: true labels the code as a work number and asks the user to
        // quote it to support, false uses the designer-number wording.
        if (isAuth) {
            codeLabel.setText("作品编号: ");
            contentLabel.setText("为节省您的时间,交谈时请告知客服此作品的编号");
        } else {
            codeLabel.setText("设计师编号: ");
            contentLabel.setText("为节省您的时间,交谈时请告知客服此设计师的编号");
        }
        procodeView.setText(procode);
        // Phone and extension are joined with the extension character, so "4001" and "88" show as
        // "4001转88"; a null part is printed as the text null by string concatenation.
        phoneView.setText(phone + "转" + phoneext);
        phoneTimeView.setText(phoneTime);
        qqView.setText(qq);
        qqTimeView.setText(qqTime);
        anchorView = view;
        // Replaces any click listener already on the anchor view, so a tap on it now closes the
        // popup and sets the anchor to GONE.
        anchorView.setOnClickListener(new ContactDismissListener(this, view));
        cancelButton.setOnClickListener(new ContactCancelListener(this, view));
        // Both action buttons share one listener, so the caller must tell them apart by view id.
        callButton.setOnClickListener(itemsOnClick);
        talkButton.setOnClickListener(itemsOnClick);
        this.setContentView(contentView);
        this.setAnimationStyle(R.style.BottomPopWindowAnimation);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Not focusable, so touches outside the popup reach the activity underneath, which is what
        // lets the anchor view's click close it.
        this.setFocusable(false);
    }
}
