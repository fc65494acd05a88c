/*
 * Robolectric tests of the picture picker module, with a ContentProvider registered under
 * MediaStore's authority that answers image queries with the files listed in its static paths.
 * Setup writes two one-byte pictures and clears MediaManager.instance, so the picker's selection
 * starts empty as it would in a new process. The tests check that the large view refuses a pick
 * beyond the allowed count, that the preview restores from saved state after the picker's static
 * state is cleared, and that a cancelled permission request leaves the picker open without a
 * dialog.
 */
package com.lorvelia.media.selectpic;

import static com.lorvelia.designer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvelia.Backend;
import com.lorvelia.media.MediaManager;
import com.lorvelia.media.R;
import com.lorvelia.media.selectpic.data.TPicFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPicTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's pictures: MediaStore holding the files at {@link #paths}. */
    public static class PicturesMediaStore extends ContentProvider {
        /**
         * Public and static so other tests, such as the account test, can set their own pictures;
         * it must be set before any query, since a null array fails in the loop.
         */
        public static String[] paths;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever the caller asked for; every row has two values, an id and a
            // path, so a projection of any other length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI gets an empty cursor with the same columns.
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                for (int i = 0; i < paths.length; i++) {
                    // Ids count from 1: paths[0] is row id 1 and paths[1] is id 2.
                    cursor.addRow(new Object[]{i + 1L, paths[i]});
                }
            }
            return cursor;
        }

        /**
         * Reading images needs only query, so the other operations return null or zero.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A device with two pictures, and the picker's state as in a new process. */
    @Before
    public void twoPictures() throws Exception {
        File dir = app.getExternalFilesDir(null);
        PicturesMediaStore.paths = new String[]{new File(dir, "a.png").getPath(), new File(dir, "b.png").getPath()};
        for (String path : PicturesMediaStore.paths) {
            // Each file gets one byte, so both paths exist on disk.
            Files.write(new File(path).toPath(), new byte[]{1});
        }
        // Registered under MediaStore.AUTHORITY, so the picker's image queries reach this
        // provider.
        Robolectric.setupContentProvider(PicturesMediaStore.class, MediaStore.AUTHORITY);
        // Dropping the singleton clears any selection left by an earlier test; the field is
        // reachable because this class shares its package.
        MediaManager.instance = null;
    }

    /** The picker opened for the given most pictures, with no crop, its grid of both pictures laid out. */
    private TSelectPicActivity picker(int max) {
        // With the permission granted, the picker loads pictures at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, TSelectPicActivity.class).putExtra("maxcount", max).putExtra("shouldCatting", false);
        TSelectPicActivity picker = Robolectric.buildActivity(TSelectPicActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // Two pictures make three grid items, the pictures at positions 1 and 2; position 1 is
        // paths[0], as the selection check below confirms.
        Backend.await(() -> grid.getAdapter().getItemCount() == 3);
        // A 480 by 800 layout creates the view holders that cell looks up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return picker;
    }

    private static View cell(TSelectPicActivity picker, int position, int id) {
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theLargeViewKeepsToTheMostPicturesAllowed() {
        TSelectPicActivity picker = picker(1);
        // Checking position 1 selects paths[0], which fills the allowed count of one.
        assertTrue(cell(picker, 1, R.id.checkbox).performClick());
        // Tapping the image at position 2 opens the large view for a result.
        assertTrue(cell(picker, 2, R.id.img).performClick());
        IntentForResult big = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(TSelectPicInBigActivity.class.getName(), big.intent.getComponent().getClassName());
        TSelectPicInBigActivity large = Robolectric.buildActivity(TSelectPicInBigActivity.class, big.intent).setup().get();
        // The button reads one selected out of a most of one.
        assertEquals("完成(1/1)", text(large, R.id.ok));

        // Marking the shown picture is refused with a toast, and the count stays at 1/1.
        assertTrue(large.findViewById(R.id.mkimg).performClick());
        assertEquals("最多可选1张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", text(large, R.id.ok));
        // The selection still holds only the first picture.
        List<?> selected = MediaManager.getInstance().getSelectedHolder().selectedPics;
        assertEquals(1, selected.size());
        assertEquals(PicturesMediaStore.paths[0], ((TPicFile) selected.get(0)).getPath());
    }

    @Test
    public void thePreviewComesBackAfterItsProcessWasEnded() throws Exception {
        TSelectPicActivity picker = picker(9);
        assertTrue(cell(picker, 1, R.id.checkbox).performClick());
        assertTrue(picker.findViewById(R.id.txt_preview).performClick());
        IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        ActivityController<TPreviewActivity> shown = Robolectric.buildActivity(TPreviewActivity.class, preview.intent).setup();
        Bundle saved = new Bundle();
        // Pausing, saving state and stopping mirror a screen sent to the background before its
        // process ends; the bundle is reused below.
        shown.pause().saveInstanceState(saved).stop();

        // as in a new process: nothing the picker kept in memory is left
        MediaManager.instance = null;
        // The static imageLoader field survives in the test's JVM, so reflection clears it;
        // passing null as the target works only because the field is static.
        Field loader = TPreviewActivity.PreviewFragment.class.getDeclaredField("imageLoader");
        loader.setAccessible(true);
        loader.set(null, null);
        // Rebuilt from the same intent and the saved bundle, the preview stays open rather than
        // finishing.
        TPreviewActivity restored = Robolectric.buildActivity(TPreviewActivity.class, preview.intent).setup(saved).get();
        assertFalse(restored.isFinishing());
    }

    @Test
    public void anInterruptedPermissionRequestLeavesThePickerOpen() {
        // With the permission denied, creating the picker requests it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, TSelectPicActivity.class).putExtra("maxcount", 1);
        TSelectPicActivity picker = Robolectric.buildActivity(TSelectPicActivity.class, intent).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);

        // the system answers a request that was cancelled with no permissions and no results
        picker.onRequestPermissionsResult(picker.CODE_FOR_WRITE_PERMISSION, new String[0], new int[0]);
        // The cancelled answer shows no dialog and leaves the picker running.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(picker.isFinishing());
    }
}
