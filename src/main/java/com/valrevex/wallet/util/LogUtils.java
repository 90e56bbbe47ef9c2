/*
 * Thin wrappers over android.util.Log at the info, debug and error levels, with the same tag and
 * message arguments.
 */
package com.valrevex.wallet.util;

import android.util.Log;

import com.valrevex.wallet.AppConfig;

/**
 * Logcat output, switched off as a whole by AppConfig.ENABLE_LOGGING.
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        // The caller still builds the message string while the flag is false; only the output is
        // skipped.
        if (AppConfig.ENABLE_LOGGING) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (AppConfig.ENABLE_LOGGING) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (AppConfig.ENABLE_LOGGING) {
            Log.e(tag, msg);
        }
    }
}
