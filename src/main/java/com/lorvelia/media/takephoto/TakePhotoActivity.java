package com.lorvelia.media.takephoto;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.lorvelia.media.selectpic.data.TPicFile;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照: has the camera app write a new photo to a file of this app, crops it through TCropActivity
 * when the "shouldCatting" extra is set, and finishes with RESULT_OK and "selectedpics" (an
 * ArrayList holding that one TPicFile). Cancelling, or a missing camera, finishes with
 * RESULT_CANCELED. The file is handed to the camera through the FileProvider with authority
 * package name + ".fileprovider" (paths in res/xml/file_paths.xml).
 */
public class TakePhotoActivity extends ActionBarActivity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    private static final int CODE_FOR_CAMERA_PERMISSION = 3;
    private static final String KEY_PHOTO_PATH = "photoPath";

    /**
     * The file the camera writes to; kept across a restart while the camera is open.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restarted while the camera or the permission question was open: the result follows.
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            return;
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CODE_FOR_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO_PATH, photoPath);
    }

    private void takePhoto() {
        File file = TCropActivity.newPictureFile(this, "IMG_");
        photoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE_FOR_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(this, "此功能需要开启相机权限，不开启将无法拍照！", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            File file = photoPath == null ? null : new File(photoPath);
            if (resultCode == RESULT_OK && file != null && file.length() > 0) {
                if (getIntent().getBooleanExtra("shouldCatting", false)) {
                    Intent intent = new Intent(this, TCropActivity.class);
                    intent.putExtra("picPath", photoPath);
                    startActivityForResult(intent, REQUEST_CROP);
                    return;
                }
                ArrayList<TPicFile> pics = new ArrayList<>();
                pics.add(new TPicFile(photoPath));
                Intent result = new Intent();
                result.putExtra("selectedpics", pics);
                setResult(RESULT_OK, result);
            } else if (file != null) {
                // The camera was cancelled: drop the empty file made for it.
                file.delete();
            }
            finish();
        } else if (requestCode == REQUEST_CROP) {
            // The crop screen's result, cropped picture included, goes on as it is.
            setResult(resultCode, data);
            finish();
        }
    }
}
