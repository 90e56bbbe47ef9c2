package com.valrevex.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrevex.wallet.util.LogUtils;

/**
 * Hears Intent.ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the home or recent-apps
 * key is pressed; its "reason" extra says which ("homekey", "recentapps").
 */
public class CloseDialogReceiver extends BroadcastReceiver {

    private static final String TAG = "CloseDialogReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            LogUtils.i(TAG, "reason ... " + intent.getStringExtra("reason"));
        }
    }
}
