/*
 * Checks the nickname typed into the nickname activity's field and, when it is valid, hands it to
 * upNewNick; otherwise a toast explains the rejection.
 */
package com.lorvelia.designer.ui.own;

import android.view.View;
import android.widget.Toast;

class NickSaveClickListener implements View.OnClickListener {
    final TSetNickActivity activity;

    NickSaveClickListener(TSetNickActivity activity_) {
        activity = activity_;
    }

    public void onClick(View v) {
        if ("".equals(activity.etsetnicknick.getText().toString())) {
            Toast.makeText(activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        char[] cs = activity.etsetnicknick.getText().toString().toCharArray();
        // Each character must be a letter or digit by Character.isLetterOrDigit, which counts
        // Chinese characters as letters, or else '-' or '_'; "张三_01" passes, while "a b" stops at
        // the space.
        for (int i = 0; i < cs.length; i++) {
            if(!Character.isLetterOrDigit(cs[i])&&cs[i]!='-'&&cs[i]!='_'){
                Toast.makeText(activity, "仅支持汉字、字母、数字及'-'、'_'", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        activity.upNewNick(activity.etsetnicknick.getText().toString());
    }
}
