package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Alibaba AndFix's {@code com.alipay.euler.andfix.patch.PatchManager}, which is not
 * served. It applies nothing: it only records the app version it is started for and the patch
 * files it is given.
 */
public class PatchManager {

    private static final String TAG = "AndFixStandIn";

    private final List<String> patches = new ArrayList<String>();
    private String appVersion;

    public PatchManager(Context context) {
    }

    /** Records the version the patches are for. */
    public void init(String appVersion) {
        this.appVersion = appVersion;
    }

    /** There is nothing to load, no patch is ever applied. */
    public void loadPatch() {
        Log.i(TAG, "loadPatch for " + appVersion + ": " + patches.size() + " patch(es) recorded, none applied");
    }

    /** Records the patch file; throws when it does not exist. */
    public void addPatch(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("no patch file " + path);
        }
        patches.add(path);
        Log.i(TAG, "patch recorded, not applied: " + path);
    }
}
