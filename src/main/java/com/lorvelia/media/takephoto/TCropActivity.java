package com.lorvelia.media.takephoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.media.R;
import com.lorvelia.media.selectpic.data.TPicFile;
import com.lorvelia.media.selectpic.loader.BitmapDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 裁剪: shows the centre square of the picture in the "picPath" extra, at most SIZE pixels a side
 * and turned upright. OK writes it to a new JPEG file of this app and finishes with RESULT_OK and
 * "selectedpics" (an ArrayList holding that one TPicFile); back finishes with RESULT_CANCELED.
 */
public class TCropActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Longest side of the cropped picture, in pixels.
     */
    public static final int SIZE = 640;

    private ImageView cropView;
    private TextView txtOk;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cropView = (ImageView) findViewById(R.id.cropimg);
        txtOk = (TextView) findViewById(R.id.ok);
        txtOk.setOnClickListener(this);
        // Enabled once the crop is ready.
        txtOk.setEnabled(false);
        crop(getIntent().getStringExtra("picPath"));
    }

    /**
     * Decodes and crops off the main thread, then shows the result. A picture that can't be read
     * closes the screen with a toast.
     */
    private void crop(final String path) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = path == null ? null : cropCenterSquare(BitmapDecoder.decode(path, SIZE, SIZE));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (bitmap == null) {
                            Toast.makeText(TCropActivity.this, "无法读取这张图片", Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        cropped = bitmap;
                        cropView.setImageBitmap(bitmap);
                        txtOk.setEnabled(true);
                    }
                });
            }
        }, "TCropActivity").start();
    }

    /**
     * The largest centred square, scaled down to SIZE when bigger. Null in, null out.
     */
    static Bitmap cropCenterSquare(Bitmap source) {
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        if (side > SIZE) {
            Bitmap scaled = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
            if (square != source) {
                square.recycle();
            }
            square = scaled;
        }
        if (square != source) {
            source.recycle();
        }
        return square;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok && cropped != null) {
            File file = newPictureFile(this, "CROP_");
            OutputStream out = null;
            boolean saved;
            try {
                out = new FileOutputStream(file);
                saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                saved = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        saved = false;
                    }
                }
            }
            if (!saved) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<TPicFile> pics = new ArrayList<>();
            pics.add(new TPicFile(file.getAbsolutePath()));
            Intent result = new Intent();
            result.putExtra("selectedpics", pics);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * A new, not yet existing JPEG file in this app's pictures folder (external when mounted,
     * internal otherwise), named by prefix and time.
     */
    static File newPictureFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, prefix + time + ".jpg");
    }
}
