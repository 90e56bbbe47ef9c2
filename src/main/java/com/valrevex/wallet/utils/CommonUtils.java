package com.valrevex.wallet.utils;

import android.app.Activity;

import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

public class CommonUtils {

    /**
     * Too many wrong unlock patterns: the gesture lock is switched off and cleared, the user is
     * logged out, and the lock screen itself (not tracked by ActivityTracker) closes.
     */
    public static void handlePatternLockout(Activity activity) {
        SpUtils.putBoolean("key_lock_gesture", false);
        SpUtils.putString("key_pattern_lock", "");
        AppUtils.logoutAndRestart(activity);
        activity.finish();
    }
}
