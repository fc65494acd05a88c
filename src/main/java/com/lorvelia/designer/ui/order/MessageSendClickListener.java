/*
 * Send-button handler for TMessageActivity. It saves the typed message, broadcasts it as a
 * TMessage and closes the screen, unless the text is longer than 300 characters.
 */
package com.lorvelia.designer.ui.order;

import android.view.View;
import android.widget.Toast;

import com.lorvelia.design.netsdk.entity.TMessage;
import com.lorvelia.designer.utils.PreferenceUtil;

import de.greenrobot.event.EventBus;

class MessageSendClickListener implements View.OnClickListener {
    final TMessageActivity activity;

    MessageSendClickListener(TMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The limit is checked on the untrimmed text. The saved preference is trimmed, while the
        // posted TMessage keeps the raw text.
        if (activity.etmessage.length() > 300) {
            Toast.makeText(activity, "留言字数不能多于300个哦", Toast.LENGTH_SHORT).show();
        } else {
            PreferenceUtil.putString("message", activity.etmessage.getText().toString().trim());
            EventBus.getDefault().post(new TMessage(activity.etmessage.getText().toString()));
            activity.finish();
        }
    }
}
