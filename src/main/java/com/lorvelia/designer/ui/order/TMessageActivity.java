/*
 * Edits the remark a user leaves for the designer, keeping it across visits in the message
 * preference. initData loads the saved text, a TextWatcher swaps the two confirm labels and
 * updates a character count, and the toolbar's up button saves the trimmed text before the default
 * handling. Tapping the filled-state confirm label runs MessageSendClickListener with this
 * activity.
 */
package com.lorvelia.designer.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.designer.R;
import com.lorvelia.designer.base.TBaseActivity;
import com.lorvelia.designer.utils.PreferenceUtil;

public class TMessageActivity extends TBaseActivity {
    EditText etmessage;
    private boolean flag = true;
    private TextView tv_message_confirm_nomessage, tv_message_confirm_havemessage, tvmessagecurrentcount, tvmessagemaxcount;
    private String message;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmessage);

        initToolBar();
    }

    private void initToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("给设计师留言");
    }

    @Override public void initView() {
        tvmessagecurrentcount = (TextView) findViewById(R.id.tv_message_currentcount);
        tvmessagemaxcount = (TextView) findViewById(R.id.tv_message_maxcount);
        etmessage = (EditText) findViewById(R.id.et_message);
        tv_message_confirm_nomessage =
                (TextView) findViewById(R.id.tv_message_confirm_nomessage);
        tv_message_confirm_havemessage = (TextView) findViewById(R.id.tv_message_confirm_havemessage);
        // Only the label for a non-empty message gets a click listener, so tapping the empty-state
        // label does nothing.
        tv_message_confirm_havemessage.setOnClickListener(new MessageSendClickListener(this));

        etmessage.addTextChangedListener(new MessageTextWatcher());
    }

    private class MessageTextWatcher implements TextWatcher {
        private int selectionStart;
        private int selectionEnd;
        private CharSequence currentText;

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // currentText is the same text afterTextChanged then counts.
            currentText = s;
        }

        @Override public void afterTextChanged(Editable s) {
            // Empty text shows the no-message label and hides the other; any text does the
            // reverse.
            if ("".equals(etmessage.getText().toString())) {
                tv_message_confirm_nomessage.setVisibility(View.VISIBLE);
                tv_message_confirm_havemessage.setVisibility(View.GONE);
            } else {
                tv_message_confirm_nomessage.setVisibility(View.GONE);
                tv_message_confirm_havemessage.setVisibility(View.VISIBLE);
            }
            selectionStart = etmessage.getSelectionStart();
            selectionEnd = etmessage.getSelectionEnd();
            // The counter shows the full length; typing is not cut off at 300, the counter only
            // changes colour past it, e.g. at 301 characters.
            tvmessagecurrentcount.setText("" + currentText.length());
            if (currentText.length() > 300) {
                tvmessagecurrentcount.setTextColor(
                        getResources().getColor(R.color.textcolor_message_currentcount));
            } else {
                tvmessagecurrentcount.setTextColor(
                        getResources().getColor(R.color.main_txt_gray));
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Only the up button saves; leaving with the system back key never reaches this
                // method, so the stored remark stays as it was.
                PreferenceUtil.putString("message", etmessage.getText().toString().trim());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void initData() {
        // Restores the last saved remark, and setText runs the watcher so the labels and count
        // match it.
        etmessage.setText(PreferenceUtil.getString("message"));
    }
}
