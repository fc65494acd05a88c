/*
 * Checks the native-app update check and the APK download against the test backend. check() hands
 * UpdateService.updateNative a callback that collects TApkInfo answers, waits for the first one
 * and returns it. The first test takes the offered update, downloads its file with
 * TDownloadService while recording progress, then compares the final size, the percentage and the
 * file's MD5 with the offer. The second test raises the installed versionCode and expects no
 * update.
 */
package com.lorvelia.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorvelia.Backend;
import com.lorvelia.backend.BackendServer;
import com.lorvelia.update.nativeapp.MD5Util;
import com.lorvelia.update.nativeapp.TApkInfo;
import com.lorvelia.update.nativeapp.TDownloadListener;
import com.lorvelia.update.nativeapp.TDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Only the first answer is returned; any later ones are ignored.
     */
    private TApkInfo check() {
        List<TApkInfo> answers = new ArrayList<>();
        UpdateService.instance().updateNative(app, answers::add);
        Backend.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void newerVersionIsOfferedAndItsFileDownloadsWithMatchingMd5() throws Exception {
        TApkInfo apk = check();
        assertTrue(apk.isHasupdate());
        // The download URL must point at the test server, so the download below stays local.
        assertTrue(apk.getApkDownloadUrl().startsWith(server.baseUrl()));

        List<Integer> progress = new ArrayList<>();
        boolean[] complete = {false};
        TDownloadService download = new TDownloadService(app, apk.getApkDownloadUrl(), 1, new TDownloadListener() {
            @Override
            public void onDownload(TDownloadService service) {
                // Each progress callback records the bytes downloaded so far.
                progress.add(service.getDownloadSize());
            }

            @Override
            public void fileSize(TDownloadService service) {
            }

            @Override
            public void isDownloadPause(TDownloadService service) {
            }

            @Override
            public void downloadComplete(TDownloadService service) {
                complete[0] = true;
            }
        });
        // The assertions follow without any wait, so the test relies on download() finishing
        // before it returns.
        download.download();

        assertTrue(complete[0]);
        assertFalse(progress.isEmpty());
        // The last progress value must equal the total file size, which shows the final chunk was
        // reported.
        assertEquals(download.getFileSize(), (int) progress.get(progress.size() - 1));
        assertEquals(100, download.getPercent());
        // The offered checksum is lower-cased before comparison, so an upper-case hex MD5 from the
        // server still matches md5sum's result.
        assertEquals(apk.getApkMD5().toLowerCase(), MD5Util.md5sum(download.getSavedFile().getPath()));
    }

    @Test
    public void currentVersionIsNotOfferedAnUpdate() {
        // This edits the package info that the PackageManager returns, so the update check reads
        // versionCode 2 as the installed version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertFalse(check().isHasupdate());
    }
}
