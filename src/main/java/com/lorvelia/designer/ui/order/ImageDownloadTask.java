/*
 * Saves the full-size version of the picture shown in TSlidePicActivity to external storage, then
 * reports the outcome. doInBackground runs downloadImage on a background thread, which loads the
 * bitmap into the activity's mDownloadImage and writes it as a JPEG. The resulting File, or null
 * on failure, goes through onPostExecute to notifyMediaScanner on the main thread. That method
 * dismisses the activity's progress dialog, shows a toast and asks the media scanner to index the
 * file.
 */
package com.lorvelia.designer.ui.order;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.lorvelia.designer.utils.BitmapLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageDownloadTask extends AsyncTask {
    final TSlidePicActivity slidePicActivity;

    ImageDownloadTask(TSlidePicActivity slidePicActivity) {
        this.slidePicActivity = slidePicActivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadImage(params);
    }

    // 下载完成后通知系统刷新图库
    @Override
    protected void onPostExecute(Object result) {
        notifyMediaScanner((File) result);
    }

    // 保存下载的图片
    protected File downloadImage(Object... params) {
        File file = null;
        String urlString = slidePicActivity.imgUrl;
        // The full-size URL drops everything from the last underscore up to the extension:
        // "img/a_b_120.jpg" gives "img/a_b" + ".jpg" = "img/a_b.jpg". imgUrl must contain both "."
        // and "_" or substring throws.
        String lastSuffix = urlString.substring(urlString.lastIndexOf("."));
        String firstPart = urlString.substring(0, urlString.lastIndexOf("_"));
        slidePicActivity.mDownloadImage = BitmapLoader.loadBitmap(firstPart + lastSuffix);
        // A picture that could not be fetched is not saved.
        if (slidePicActivity.mDownloadImage == null) {
            return null;
        }
        File imageDirectory = new File(Environment
                .getExternalStorageDirectory().getPath() + "/sjbhome/");
        // 检查目录是否存在，若不存在则创建
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs(); // 创建不存在的路径目录
        }
        // 以当前时间命名目标文件
        file = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/sjbhome/" + System.currentTimeMillis() + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // Quality 100 is the highest JPEG setting.
            slidePicActivity.mDownloadImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            Log.e("TAG", "downloadImageTask------------------------e.getMsg=========" + e.getMessage());
            e.printStackTrace();
            // A failed write returns null rather than the path of a partial file; the failure is
            // shown on the main thread.
            file = null;
        }
        return file;
    }

    // 通知系统刷新图库
    protected void notifyMediaScanner(File file) {
        super.onPostExecute(file);
        slidePicActivity.dismissProgressDialog();
        if (file == null) {
            Toast.makeText(slidePicActivity, "下载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(slidePicActivity, "下载成功!", Toast.LENGTH_SHORT).show();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts a MediaStore entry that holds only a display name and a MIME type; the saved
        // file reaches the gallery through the scan broadcast below.
        final Uri contentUri = slidePicActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        slidePicActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(file)));
    }
}
