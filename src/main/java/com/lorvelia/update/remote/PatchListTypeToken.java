/*
 * Gson type token for List<PatchInfo>, made as a subclass so the generic type survives erasure; it
 * also holds the task that created it.
 */
package com.lorvelia.update.remote;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.update2.PatchInfo;

import java.util.List;

class PatchListTypeToken extends TypeToken<List<PatchInfo>>{

    final PatchRequester.PatchQueryTask queryTask;

    PatchListTypeToken(PatchRequester.PatchQueryTask queryTask){
        this.queryTask = queryTask;
    }

}
