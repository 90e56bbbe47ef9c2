/*
 * Two static shortcuts: screen width comes straight from DeviceUtil, and launchActivity starts an
 * explicit Intent for the given class, carrying the bundle's entries as extras.
 */
package com.valrevex.wallet.Widget.ImagePicker.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrevex.wallet.util.DeviceUtil;

public class IntentUtils {

    public static int getScreenWidth(Activity activity) {
        return DeviceUtil.getScreenWidth(activity);
    }

    public static void launchActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
