/*
 * Drives the native APK update. checkUpdate runs a background check and reports a TApkInfo to a
 * listener. showProgressDialog turns that info into a dialog whose buttons start, pause, resume
 * and install the download. The download itself runs in TUpdateService, which this class commands
 * through startService intents and hears back from through downloadReceiver. The dialog widgets,
 * download URL and expected MD5 are fields set by showProgressDialog, so it must run before any
 * broadcast or click is handled. The positive button's label holds the download state, and each
 * click branches on it.
 */
package com.lorvelia.update.nativeapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.update.CustomDialogBuilder;
import com.lorvelia.update.R;
import com.lorvelia.update.util.SPUtil;

import java.io.File;
import java.lang.reflect.Field;

public class NativeUpdater {

    /**
     * Preference key for a counter that this class only resets to 0, when the user confirms the
     * update.
     */
    private final String CANCEL_UPDATE_COUNT = "cancel_update_count";
    TextView infoTxt;
    TextView statue;
    ProgressBar mProgressBar;
    TextView percent;
    Context context;
    private View view;
    private TextView total;
    private String downloadUrl;
    /**
     * MD5 of the file named by the COMPLETE broadcast; it is compared case-insensitively with
     * apkMd5 before any install.
     */
    String downloadedMd5;
    LinearLayout downloadInfo;
    /**
     * Each button is captured from the dialog on its first click, not when the dialog is built, so
     * it stays null until then.
     */
    Button positiveButton = null;
    Button negativeButton = null;
    SPUtil pref;
    File file;
    String apkMd5;
    /**
     * Listens for the DOWNLOAD_BROADCAST action; the update_action extra is mapped to a
     * TDownloadMap constant, and download_value carries the serialized TDownloadInfo.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (null == intent)
                return;
            int action = TDownloadMap.getAction(intent.getStringExtra("update_action"));
            TDownloadInfo downloadInfo = (TDownloadInfo) intent.getSerializableExtra("download_value");
            switch (action) {
                case TDownloadMap.START:
                    if (downloadInfo != null) {
                        updateUI(downloadInfo);
                    }
                    break;
                case TDownloadMap.UPDATE:
                    if (downloadInfo != null) {
                        updateUI(downloadInfo);
                    }
                    break;
                // Installs only when the file's MD5 matches the expected one; on a mismatch, or
                // when no MD5 was supplied, it shows a toast and sends pause_download. The
                // positiveButton used here is the one captured by the positive click that started
                // the download.
                case TDownloadMap.COMPLETE:
                    String path = intent.getStringExtra("filePath");
                    downloadedMd5 = MD5Util.md5sum(path);
                    if (!TextUtils.isEmpty(path))
                        file = new File(path);
                    percent.setText("100%");
                    // This label matches none of the other three positive-button labels, so the
                    // next positive click goes to the install branch.
                    positiveButton.setText("马上安装");
                    statue.setText("下载完成");
                    if (apkMd5 != null && apkMd5.equalsIgnoreCase(downloadedMd5)) {
                        if (null != file)
                            TUpdateUtils.installApk(file, context);
                    } else {
                        Toast.makeText(context, "校验码错误，从新下载", Toast.LENGTH_LONG).show();
                        context.startService(new Intent(context, TUpdateService.class).putExtra("update_action", "pause_download"));
                    }

                    break;
                case TDownloadMap.PAUSE:
                    statue.setText("已暂停");
                    break;
            }
        }
    };

    public NativeUpdater(Context context) {
        this.context = context;
    }

    public void checkUpdate(final CheckNativeUpdateListener listener) {
        // The Handler is created on the calling thread, so the listener runs on that thread's
        // looper; only a message with what == 1 reaches the listener, and any other code is
        // ignored.
        new NativeCheckUpdateAsyncTask().execute(new Handler() {
                         @Override
                         public void handleMessage(Message msg) {
                             if (msg.what == 1 && listener != null) {

                                 if (null != msg.obj) {
                                     TApkInfo info = (TApkInfo) msg.obj;
                                     // An update counts as available exactly when a download URL
                                     // is present; for example, a null URL gives hasupdate false
                                     // even if the other fields are filled.
                                     info.setHasupdate(info.getApkDownloadUrl() == null ? false : true);
                                     listener.onCheckComplete(info);


                                 } else {
                                     // A message without a payload still completes the check, with
                                     // a default TApkInfo.
                                     listener.onCheckComplete(new TApkInfo());

                                 }
                             }


                             super.handleMessage(msg);
                         }
                     }

                , context);
    }

    public void showProgressDialog(final TApkInfo info, boolean showCancel) {

        // Kept in fields because the button handlers and startDownload/stopDownload read them
        // later.
        downloadUrl = info.getApkDownloadUrl();
        apkMd5 = info.getApkMD5();


        pref = new SPUtil();
        if (null != context) {
            view = LayoutInflater.from(context).inflate(R.layout.download_diaog, null);
            downloadInfo = ((LinearLayout) view.findViewById(R.id.download_info));
            // The progress widgets start hidden and are revealed by the first positive click;
            // until then only the update text shows.
            downloadInfo.setVisibility(View.GONE);
            infoTxt = ((TextView) view.findViewById(R.id.info_txt));
            percent = ((TextView) view.findViewById(R.id.download_percent));
            total = ((TextView) view.findViewById(R.id.download_service_speed));
            statue = ((TextView) view.findViewById(R.id.download_speed_statue));
            statue.setVisibility(View.INVISIBLE);
            mProgressBar = ((ProgressBar) view.findViewById(R.id.download_service_pb));
            mProgressBar.setVisibility(View.GONE);
            CustomDialogBuilder builder = new CustomDialogBuilder(context);

            builder.setTitle("软件更新");
            builder.setView(view);
            // For update type 1, cancelling exits the whole process, so its cancel button appears
            // only when showCancel is true; type 0 always gets a cancel button that just closes
            // the dialog, and any other type gets none.
            if (null != info.getApkUpdateType() && info.getApkUpdateType().equals("1") && showCancel) {
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                        // The receiver and the download are both stopped before the dialog closes
                        // or the process exits.
                        context.unregisterReceiver(downloadReceiver);
                        stopDownload();
                        if (negativeButton.getText().equals("取消")) {
                            if (null != info.getApkUpdateType() && info.getApkUpdateType().equals("1")) {
                                System.exit(0);
                            } else
                                canCloseDialog(dialog, true);
                        } else
                            System.exit(0);
                    }
                });
            }
            if (null != info.getApkUpdateType() && info.getApkUpdateType().equals("0")) {
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // For type 0 the inner type check fails, so a click stops the download and
                        // closes the dialog through canCloseDialog(dialog, true).
                        negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                        context.unregisterReceiver(downloadReceiver);
                        stopDownload();
                        if (negativeButton.getText().equals("取消")) {
                            if (null != info.getApkUpdateType() && info.getApkUpdateType().equals("1")) {
                                System.exit(0);
                            } else
                                canCloseDialog(dialog, true);
                        } else
                            System.exit(0);
                    }
                });
            }
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    // Passing false keeps the dialog open after every positive click, because the
                    // same button is reused for each state.
                    canCloseDialog(dialog, false);
                    if (positiveButton.getText().equals("确定")) {
                        // The first click resets the cancel counter, swaps the info text for the
                        // progress views and starts the download. The label then moves 确定 → 暂停 ⇄
                        // 继续, and becomes 马上安装 once the receiver reports completion.
                        pref.putInt(CANCEL_UPDATE_COUNT, 0, context);
                        downloadInfo.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        infoTxt.setVisibility(View.GONE);
                        statue.setVisibility(View.VISIBLE);
                        statue.setText("0.0kb/s");
                        startDownload();
                        positiveButton.setText("暂停");

                    } else if (positiveButton.getText().equals("暂停")) {
                        positiveButton.setText("继续");
                        stopDownload();
                    } else if (positiveButton.getText().equals("继续")) {
                        positiveButton.setText("暂停");
                        startDownload();
                    } else {
                        // Install branch, reached after COMPLETE relabels the button; a checksum
                        // mismatch restarts the download instead of installing.
                        if (apkMd5 != null && apkMd5.equalsIgnoreCase(downloadedMd5)) {
                            if (null != file)
                                TUpdateUtils.installApk(file, context);
                        } else {
                            Toast.makeText(context, "校验码错误，重新下载", Toast.LENGTH_LONG).show();
                            startDownload();
                        }

                    }
                }
            });
            infoTxt.setText(info.getApkUpdateInfo());
            Dialog dialog = builder.show();
            // Registered after the dialog is shown; the negative-button handlers are what
            // unregister it.
            registerDownloadReceiver();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        }
    }

    private void install() {

    }

    /**
     * Asks TUpdateService to start or resume the download of downloadUrl; stopDownload sends the
     * same intent with pause_download instead.
     */
    final void startDownload() {
        Intent downloadIntent = new Intent(context, TUpdateService.class);
        downloadIntent.putExtra("update_action", "start_update");
        downloadIntent.putExtra(TUpdateService.URL_KEY, downloadUrl);
        context.startService(downloadIntent);
    }

    final void stopDownload() {
        Intent downloadIntent = new Intent(context, TUpdateService.class);
        downloadIntent.putExtra("update_action", "pause_download");
        downloadIntent.putExtra(TUpdateService.URL_KEY, downloadUrl);
        context.startService(downloadIntent);
    }

    // Toggles the dialog's private "mShowing" flag so a button click does not dismiss it
    final void canCloseDialog(DialogInterface dialog, boolean canClose) {
        try {
            // The field is looked up on the dialog's direct superclass, so this works only if that
            // class declares mShowing; any failure is just printed and the flag is left as it was.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, canClose);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TUpdateService.DOWNLOAD_BROADCAST);
        context.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Scales the bar by sizes rather than percent: fileSize 2048 with downloadSize 512 fills a
     * quarter of it, while the percent text comes from the info's own percent value, such as 25%.
     */
    final void updateUI(TDownloadInfo mTDownloadInfo) {
        mProgressBar.setMax(mTDownloadInfo.getFileSize());
        mProgressBar.setProgress(mTDownloadInfo.getDownloadSize());
        percent.setText(mTDownloadInfo.getPercent() + "%");
        statue.setText(mTDownloadInfo.getDownloadSpeed() + "kb/s");
        total.setText("共" + TUpdateUtils.formatFileSize(mTDownloadInfo.getFileSize()));
    }

}
