/*
 * Builds and shows a message dialog with one button. Pressing that button closes the dialog and
 * calls the supplied DialogCallback through DialogClickListener.
 */
package com.lorvelia.designer.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class DialogHelper {

    private Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }



    // 回调函数
    public interface DialogCallback{

        void onConfirm();

    }

    /**
     * The dialog is built on the context passed here, not on the one given to the constructor.
     */
    public void showDialog(String message, Context context , String okStr ,  final DialogCallback callback ){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(okStr, new DialogClickListener(this, callback)); // 确认按钮

        // 创建并显示对话框
        builder.create().show();
    }

}
