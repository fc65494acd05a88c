package com.lorvelia.update.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the update part, kept in the file "update".
 */
public class SPUtil {

    private static final String PREFERENCES_NAME = "update";

    public void putInt(String key, int value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }
}
