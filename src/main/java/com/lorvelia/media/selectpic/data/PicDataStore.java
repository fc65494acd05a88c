package com.lorvelia.media.selectpic.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorvelia.media.MediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore and groups them by directory. Folder 0 holds all
 * pictures, newest first; the other folders follow in the order their newest picture appears, each
 * starting with an empty camera placeholder. A picture in two folders is the same TPicFile object,
 * so its selection flag is shared.
 */
public class PicDataStore {

    /**
     * Name of folder 0, the one that holds every picture.
     */
    public static final String ALL_PICS = "所有图片";

    /**
     * Calls start() on the main thread, queries off it, then on the main thread replaces the
     * holder's folders with the result and calls complete(). Both callbacks are posted, never run
     * within this call. When the context is an Activity that is finishing by then, the result is
     * dropped and the next call loads again.
     */
    public void loadFolders(final Context context, final PicLoadCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.start();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PicFolder> folders = queryFolders(resolver);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        List holderFolders = MediaManager.getInstance().getSelectedHolder().getFolders();
                        holderFolders.clear();
                        holderFolders.addAll(folders);
                        callback.complete();
                    }
                });
            }
        }, "PicDataStore").start();
    }

    /**
     * Always returns at least folder 0, empty when there are no pictures or they can't be read.
     */
    private List<PicFolder> queryFolders(ContentResolver resolver) {
        PicFolder all = new PicFolder(ALL_PICS);
        Map<String, PicFolder> byDir = new LinkedHashMap<>();
        Map<Long, String> thumbs = queryThumbnails(resolver);
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                // MediaStore can still list files that have been deleted.
                if (!file.isFile()) {
                    continue;
                }
                TPicFile pic = new TPicFile(path);
                pic.setThumpath(thumbs.get(cursor.getLong(0)));
                all.addPic(pic);
                File dir = file.getParentFile();
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                PicFolder folder = byDir.get(dirPath);
                if (folder == null) {
                    folder = new PicFolder(dir == null ? "/" : dir.getName());
                    // GridAdapter draws position 0 of every folder as the camera cell. Folder 0
                    // gets its placeholder from TSelectPicActivity.complete(); these get theirs
                    // here, uncounted.
                    folder.getPics().add(new TPicFile(""));
                    byDir.put(dirPath, folder);
                }
                folder.addPic(pic);
            }
        } catch (SecurityException e) {
            // No read access to the pictures: only the empty folder 0 is returned.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<PicFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(byDir.values());
        return folders;
    }

    /**
     * Image id to the path of its mini thumbnail, for thumbnails whose file exists.
     */
    private Map<Long, String> queryThumbnails(ContentResolver resolver) {
        Map<Long, String> thumbs = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                    MediaStore.Images.Thumbnails.KIND + "=?",
                    new String[]{String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND)}, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path != null && new File(path).isFile()) {
                    thumbs.put(cursor.getLong(0), path);
                }
            }
        } catch (RuntimeException e) {
            // Thumbnails are optional; the loader then downsamples the picture itself.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thumbs;
    }
}
