/*
 * Receives the queried patch, or null when none was found or the query failed.
 */
package com.lorvelia.update2;

public interface QueryCallback {
    public void onResult(PatchInfo result);
}
