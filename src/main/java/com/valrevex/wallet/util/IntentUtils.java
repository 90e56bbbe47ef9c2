/*
 * Builds intents for other screens and starts them. Every startActivity and startActivityWithExtra
 * overload ends in startActivity(Context, Intent), so the new-task rule applies to each of them.
 * The extra overloads differ only in which putExtra type they use.
 */
package com.valrevex.wallet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Screen starts. A non-Activity context starts the screen in a new task.
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-Activity context unless this flag is
            // set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityWithExtra(Context context, Class<?> cls, String key, String value) {
        startActivity(context, new Intent(context, cls).putExtra(key, value));
    }

    public static void startActivityWithExtra(Context context, Class<?> cls, String key, boolean value) {
        startActivity(context, new Intent(context, cls).putExtra(key, value));
    }

    /**
     * A String or boolean argument picks the more specific overloads above at compile time, so
     * this one only gets other Serializable values.
     */
    public static void startActivityWithExtra(Context context, Class<?> cls, String key, Serializable value) {
        startActivity(context, new Intent(context, cls).putExtra(key, value));
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String number) {
        // ACTION_DIAL needs no call permission. It starts straight from the activity, so no
        // new-task flag is added.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
