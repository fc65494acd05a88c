/*
 * Saves the picture currently shown in the big-picture viewer to external storage as a JPEG. The
 * full-size URL is derived and fetched on a background thread. Back on the main thread, the
 * progress dialog is dismissed, a toast reports the outcome and the media scanner is told about
 * the new file. A null file is the single failure signal passed from the background step to the
 * main-thread step.
 */
package com.lorvelia.designer.ui.home;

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

	final TProDetailBigPicActivity activity;

	ImageDownloadTask( TProDetailBigPicActivity activity ) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground( Object... params ) {
		return downloadImage( params );
	}

	@Override
	protected void onPostExecute( Object o ) {
		onDownloaded( ( File ) o );
	}

	/**
	 * Reads paper and currentPosition from the activity, so the picture saved is the one at that
	 * position when the task runs.
	 */
	protected File downloadImage( Object... params ) {
		String picUrl = activity.paper.get( activity.currentPosition ).getUrl();
		// For a URL ending in pic_300.png, picType is .png, and the next line yields pic.png.
		String picType = picUrl.substring( picUrl.lastIndexOf( "." ) );
		// drop the size suffix after the last "_" to get the full-size picture
		String newUrl = picUrl.substring( 0, picUrl.lastIndexOf( "_" ) ) + picType;

		activity.mDownloadImage = BitmapLoader.loadBitmap( newUrl );
		// A picture that could not be fetched is a failed download.
		if ( activity.mDownloadImage == null ) {
			return null;
		}
		// Missing folders are created, and the file is named by the current time in milliseconds.
		File folder = new File( Environment.getExternalStorageDirectory().getPath() + "/sjbhome/" );
		if ( !folder.exists() ) {
			folder.mkdirs();
		}
		File file = new File( Environment.getExternalStorageDirectory().getPath() + "/sjbhome/" + System.currentTimeMillis() + ".jpg" );
		try ( BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream( file ) ) ) {
			// Quality 100 is the highest JPEG quality; try-with-resources closes the stream even
			// when writing fails.
			activity.mDownloadImage.compress( Bitmap.CompressFormat.JPEG, 100, bos );
			bos.flush();
		} catch ( IOException e ) {
			Log.e( "TAG", "downloadImageTask------------------------e.getMsg=========" + e.getMessage() );
			e.printStackTrace();
			// A write failure returns null, so onDownloaded reports the download as failed.
			file = null;
		}

		return file;
	}

	protected void onDownloaded( File file ) {
		super.onPostExecute( file );
		// Dismissed before the null check, so the dialog closes on success and failure alike.
		activity.dismissProgressDialog();
		if ( file == null ) {
			Toast.makeText( activity, "下载失败!", Toast.LENGTH_SHORT ).show();
			return;
		}
		Toast.makeText( activity, "下载成功!", Toast.LENGTH_SHORT ).show();
		ContentValues values = new ContentValues();
		// The display name uses a second timestamp, so it need not match the saved file's name.
		values.put( MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg" );
		values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );
		Uri uri = activity.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
		new Intent( MediaStore.ACTION_IMAGE_CAPTURE ).putExtra( MediaStore.EXTRA_OUTPUT, uri );
		// Asks the media scanner to index the saved file so it shows up among the device's images.
		activity.sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile( file ) ) );
	}

}
