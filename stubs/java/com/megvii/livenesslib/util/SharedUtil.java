// Stand-in for the Megvii liveness demo module's SharedUtil (not served by any registry): plain SharedPreferences.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    static final String FILE_NAME = "megvii_liveness";

    private final SharedPreferences preferences;

    public SharedUtil(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
