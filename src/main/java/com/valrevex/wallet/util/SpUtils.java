/*
 * Static getters and putters over one preferences file. Each call looks the file up again through
 * MainApp's context, so MainApp must hold a context before the first use.
 */
package com.valrevex.wallet.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrevex.wallet.Base.MainApp;

/**
 * The app's default SharedPreferences (token, mobile, psd, gesture-lock keys).
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(MainApp.getContext());
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but the next get sees the new value at once.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
