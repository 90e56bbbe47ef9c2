package com.valrevex.wallet.utils;

import com.valrevex.wallet.util.SpUtils;

public class PreferenceUtils {

    public static String getString(String key, String defValue) {
        return SpUtils.getString(key, defValue);
    }
}
