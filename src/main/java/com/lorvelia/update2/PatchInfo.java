/*
 * Gson target for one patch entry; only the download URL is mapped.
 */
package com.lorvelia.update2;

public class PatchInfo {

    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
