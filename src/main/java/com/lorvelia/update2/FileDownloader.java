/*
 * Downloads a URL into a local patch file on a background thread and reports the saved path to a
 * callback. download starts a DownloadTask. The task asks PatchUtils for the destination path and
 * streams the body into it in 1 KB chunks. It then passes the path, or null, to the callback on
 * the main thread. The single instance is reached through getInstance.
 */
package com.lorvelia.update2;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static FileDownloader instance = new FileDownloader();



    public static FileDownloader getInstance() {
        return instance;
    }

    /**
     * AsyncTask.execute must be called from the main thread; the string argument given here is not
     * read by the task.
     */
    public void download(Context context,String url,DownloadCallback callback){
        new DownloadTask(url, context, callback).execute("");
    }

    /**
     * Receives the saved path, or null when no path could be made or the download failed with an
     * I/O error.
     */
    public interface  DownloadCallback{
        void onDownloaded(String file);
    }


    public final class DownloadTask extends AsyncTask<String, Integer, String> {

        private String url;
        private Context context;
        private DownloadCallback callback;

        public DownloadTask(String url,Context context,DownloadCallback callback) {
            this.url = url;
            this.context = context;
            this.callback = callback;
        }



        @Override
        protected String doInBackground(String... params) {
            return downloadFile(params);
        }

        @Override
        protected void onPostExecute(String result) {
            deliverResult(result);
        }


        protected  String downloadFile(String[] params){
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            // When PatchUtils gives no path, nothing is downloaded and null is returned.
            String file = PatchUtils.getPatchPath(context, url);
            if(file != null) {
                try {
                    inputStream = new URL(url).openConnection().getInputStream();
                    File patchFile=new File(file);
                    if (!patchFile.exists()) {
                       // An existing file is reused, and FileOutputStream then truncates it before
                       // writing.
                       patchFile.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(patchFile);
                    byte[] buffer=new byte[1024];
                    int count=0;
                    // read returns -1 at end of stream and may fill less than 1024 bytes, so only
                    // count bytes are written each time.
                    while((count=inputStream.read(buffer)) != -1){
                        fileOutputStream.write(buffer,0,count);
                    }
                }catch (MalformedURLException e){
                    // new URL throws before anything is written, and the path is still returned;
                    // DownloadResultListener skips it if no file exists there.
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                    // Deleting the partly written file and returning null keeps a truncated
                    // download from being added as a patch.
                    new File(file).delete();
                    file = null;
                }finally {
                    // Both streams are closed on every path; errors while closing are only
                    // printed.
                    if(inputStream != null){
                        try {
                            inputStream.close();
                        }catch (Exception cle){
                            cle.printStackTrace();
                        }
                    }
                    if(fileOutputStream != null){
                        try {
                            fileOutputStream.close();
                        }catch (Exception ce){
                            ce.printStackTrace();
                        }
                    }
                }

            }
            return file;
        }

        protected  void deliverResult(String result){
            super.onPostExecute(result);
            // The callback is optional; with none, the result is dropped.
            if(callback != null){
                callback.onDownloaded(result);
            }
        }

    }

}
