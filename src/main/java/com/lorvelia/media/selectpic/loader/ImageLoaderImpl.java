package com.lorvelia.media.selectpic.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.lorvelia.media.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads local files on two background threads and keeps the decoded bitmaps in a memory cache of
 * an eighth of the heap. Thumbnails are decoded at a third of the screen width, full images at
 * screen size. Each view's wanted path is its R.id.tag_url tag (the grid adapter sets the same
 * tag); a result is set only if the view still has that tag and shows nothing newer.
 */
public class ImageLoaderImpl implements ImageLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final LruCache<String, Bitmap> cache;
    private final int screenWidth;
    private final int screenHeight;

    public ImageLoaderImpl(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(cacheKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    }
                }, "ImageLoaderImpl");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    @Override
    public void displayImage(ImageView view, String path, String key, int defaultRes) {
        load(view, path, key + "#full", screenWidth, screenHeight, defaultRes);
    }

    @Override
    public void displayThumbnail(ImageView view, String path, int defaultRes) {
        int size = Math.max(1, screenWidth / 3);
        load(view, path, path + "#thumb", size, size, defaultRes);
    }

    private void load(final ImageView view, final String path, final String cacheKey,
                      final int width, final int height, int defaultRes) {
        view.setTag(R.id.tag_url, path);
        Bitmap cached = path == null ? null : cache.get(cacheKey);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        } else {
            view.setImageDrawable(null);
        }
        // An empty path (such as the camera placeholder) leaves the default image.
        if (path == null || path.length() == 0) {
            return;
        }
        final Drawable waiting = view.getDrawable();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapDecoder.decode(path, width, height);
                if (bitmap == null) {
                    return;
                }
                cache.put(cacheKey, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled view now waits for another path, or got another image.
                        if (path.equals(view.getTag(R.id.tag_url)) && view.getDrawable() == waiting) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
