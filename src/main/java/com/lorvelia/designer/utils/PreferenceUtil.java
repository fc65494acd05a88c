/*
 * Static helpers that read and write single typed values in the app's private SharedPreferences
 * file "default", reached through TApplication's application context. Each put opens an editor,
 * sets one key and commits it.
 */
package com.lorvelia.designer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvelia.designer.application.TApplication;

public class PreferenceUtil {

    private static String preferencesName = "default";

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = getPreferences(preferencesName);
        return sp.getBoolean(key, defValue);
    }


    public static String getString(String key) {
        SharedPreferences sp = getPreferences(preferencesName);
        // Returns null when the key has never been stored.
        return sp.getString(key, null);
    }


    public static void putInt(String key, int v) {
        SharedPreferences sp = getPreferences(preferencesName);
        SharedPreferences.Editor se = getEditor(sp);
        se.putInt(key, v);
        // commit writes synchronously before returning, so the calling thread waits for the disk
        // write.
        se.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences(preferencesName);
        SharedPreferences.Editor se = getEditor(sp);
        se.putBoolean(key, value);
        se.commit();
    }

    public static void putString(String key, String s) {
        SharedPreferences sp = getPreferences(preferencesName);
        SharedPreferences.Editor se = getEditor(sp);
        se.putString(key, s);
        se.commit();
    }


    public static int getInt(String key, int defV) {
        SharedPreferences sp = getPreferences(preferencesName);
        return sp.getInt(key, defV);
    }


    /**
     * The preferences are looked up on every call rather than cached, and MODE_PRIVATE keeps the
     * file private to this app.
     */
    private static SharedPreferences getPreferences(String name) {
        Context context = TApplication.getAppContext();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(SharedPreferences sp) {
        return sp.edit();
    }


}
