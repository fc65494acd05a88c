package com.alipay.euler.andfix.a;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Alibaba AndFix's PatchManager (obfuscated as {@code com.alipay.euler.andfix.a.b}),
 * which is not served. It applies nothing: it only records the app version it is started for
 * and the patch files it is given. {@code a(String)} = init(appVersion), {@code a()} =
 * loadPatch(), {@code b(String)} = addPatch(path).
 */
public class b {

    private static final String TAG = "AndFixStandIn";

    private final List<String> patches = new ArrayList<String>();
    private String appVersion;

    public b(Context context) {
    }

    /** init(appVersion): records the version the patches are for. */
    public void a(String appVersion) {
        this.appVersion = appVersion;
    }

    /** loadPatch(): there is nothing to load, no patch is ever applied. */
    public void a() {
        Log.i(TAG, "loadPatch for " + appVersion + ": " + patches.size() + " patch(es) recorded, none applied");
    }

    /** addPatch(path): records the patch file; throws when it does not exist. */
    public void b(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("no patch file " + path);
        }
        patches.add(path);
        Log.i(TAG, "patch recorded, not applied: " + path);
    }
}
