// Stand-in for the Megvii liveness demo module's ConUtil (not served by any registry): a random per-install id.
package com.megvii.livenesslib.util;

import android.content.Context;

import java.util.UUID;

public class ConUtil {

    private static final String KEY_UUID = "key_uuid";

    public static String getUUIDString(Context context) {
        String uuid = context.getSharedPreferences(SharedUtil.FILE_NAME, Context.MODE_PRIVATE).getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            new SharedUtil(context).saveStringValue(KEY_UUID, uuid);
        }
        return uuid;
    }
}
