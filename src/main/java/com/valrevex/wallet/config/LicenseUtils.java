package com.valrevex.wallet.config;

import android.content.Context;

import com.megvii.livenesslib.util.ConUtil;

/**
 * The Face++ licence is fetched for this device: the key handed to the licence manager is the
 * device's UUID, as in the Megvii SDK samples.
 */
public class LicenseUtils {

    public static String getLicenseKey(Context context) {
        return ConUtil.getUUIDString(context);
    }
}
