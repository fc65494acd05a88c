/*
 * Covers the update downloads, end to end against the test backend. served(url) fetches a URL's
 * bytes directly, as the reference for downloaded files. Robolectric records started services
 * without running them, so two tests build TUpdateService and pass each recorded intent to
 * onStartCommand by hand until an outcome appears. The tests cover: the startup dialog leading to
 * an install intent for a FileProvider URI; the startup hot patch reaching PatchManager; an offer
 * without a checksum being refused; two downloads to a server that never answers being tracked and
 * paused; and a patch fetch that fails and reports null.
 */
package com.lorvelia.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.google.gson.Gson;
import com.lorvelia.Backend;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.update.nativeapp.TApkInfo;
import com.lorvelia.update.nativeapp.TDownloadTask;
import com.lorvelia.update.nativeapp.TUpdateService;
import com.lorvelia.update.nativeapp.TUpdateUtils;
import com.lorvelia.update2.FileDownloader;
import com.lorvelia.update2.PatchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the whole response body into memory.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void startDialogDownloadsTheApkAndInstallsItThroughTheFileProvider() throws Exception {
        // setup() drives the activity through create, start and resume. The update dialog is then
        // awaited, since it may appear only after a network round trip.
        Robolectric.buildActivity(TMainActivity.class).setup();
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件更新", String.valueOf(shadowOf(dialog).getTitle()));
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", ok.getText().toString());
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(ok.performClick());

        // the system's part: every intent started for the service reaches its onStartCommand
        TUpdateService service = Robolectric.buildService(TUpdateService.class).create().get();
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] install = {null};
        Backend.await(() -> {
            // getNextStartedService removes each intent it returns, so the loop drains the queue
            // on each poll and delivers every intent once.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(next, 0, 1);
            }
            // The started-activity queue is read here and consumed, so install[0] is the first
            // activity started after the downloads.
            install[0] = shadowOf(app).getNextStartedActivity();
            return install[0] != null;
        });
        // Once the download is done, the same dialog button is relabelled to install.
        assertEquals("马上安装", ok.getText().toString());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(TUpdateUtils.APK_MIME_TYPE, install[0].getType());
        Uri apk = install[0].getData();
        assertEquals(app.getPackageName() + ".fileprovider", apk.getAuthority());
        // Opening the URI through the content resolver checks that the provider really serves the
        // downloaded bytes.
        try (InputStream in = app.getContentResolver().openInputStream(apk)) {
            assertArrayEquals(served(Backend.server().baseUrl() + "/download/app.apk"), in.readAllBytes());
        }
    }

    @Test
    public void listedHotPatchIsDownloadedAndHandedToThePatchManager() throws Exception {
        // the application started the patch manager, which asked the replacement for this version's patch
        String url = Backend.server().baseUrl() + "/download/hotfix-1.apatch";
        // getPatchPath maps the patch URL to the local file that the download writes to.
        File patch = new File(PatchUtils.getPatchPath(app, url));
        // PatchManager.addPatch logs under this tag and ends the message with the path, so a match
        // means the file was handed over.
        Backend.await(() -> ShadowLog.getLogsForTag("AndFixStandIn").stream()
                .anyMatch(log -> log.msg.endsWith(patch.getPath())));
        assertArrayEquals(served(url), Files.readAllBytes(patch.toPath()));
    }

    @Test
    public void apkWithoutChecksumIsReportedAsAChecksumErrorAndNotInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The JSON has no apkMD5 field, so the offer carries no checksum to verify against.
        TApkInfo info = new Gson().fromJson("{\"apkDownloadUrl\":\"" + Backend.server().baseUrl()
                + "/download/app.apk\",\"apkUpdateType\":\"0\",\"apkUpdateInfo\":\"新版本\"}", TApkInfo.class);
        UpdateService.instance().showUpdateDialog(activity, info, true);
        Button ok = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ok.performClick());

        TUpdateService service = Robolectric.buildService(TUpdateService.class).create().get();
        Backend.await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(next, 0, 1);
            }
            // The wait ends on the toast shown after the download, which reports the checksum
            // failure.
            return "校验码错误，从新下载".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("马上安装", ok.getText().toString());
        assertTrue(ok.performClick());
        // Runs the main-looper tasks posted by the click, so the toast it shows is current before
        // the check.
        ShadowLooper.idleMainLooper();
        assertEquals("校验码错误，重新下载", ShadowToast.getTextOfLatestToast());
        // No activity was started, so no install was attempted.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadsAddedTogetherAreEachTrackedAndAllPause() throws Exception {
        // a server that has taken the connections and not answered yet
        try (ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String first = "http://127.0.0.1:" + stalled.getLocalPort() + "/first.apk";
            String second = "http://127.0.0.1:" + stalled.getLocalPort() + "/second.apk";
            TDownloadTask tasks = new TDownloadTask(app);
            tasks.addDownloadTask(first);
            tasks.addDownloadTask(second);
            // Tasks are counted asynchronously, so the test waits for both before checking them.
            Backend.await(() -> tasks.getDownTaskCount() == 2);
            assertTrue(tasks.hasDownloadTask(first));
            assertTrue(tasks.hasDownloadTask(second));

            tasks.pauseAllTask();
            // Pausing removes every task from the count.
            assertEquals(0, tasks.getDownTaskCount());
        }
    }

    @Test
    public void patchThatCannotBeFetchedIsNotReportedAsDownloaded() {
        List<String> results = new ArrayList<>();
        FileDownloader.getInstance().download(app, Backend.server().baseUrl() + "/download/unlisted.apatch", results::add);
        Backend.await(() -> !results.isEmpty());
        // A null result is how FileDownloader reports that the patch was not downloaded.
        assertNull(results.get(0));
    }
}
