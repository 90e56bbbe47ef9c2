/*
 * Dialog button listener that passes the clicked dialog and button index to
 * FeedBackActivity.openAppSettings. The private constructor leaves create as the only way to build
 * one, and the listener holds the activity strongly.
 */
package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

final class FeedBackOpenSettingsListener implements DialogInterface.OnClickListener {

    private final FeedBackActivity activity;
    private FeedBackOpenSettingsListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openAppSettings(dialogInterface, i);
    }
    public static DialogInterface.OnClickListener create (FeedBackActivity activity) {
        return new FeedBackOpenSettingsListener(activity);
    }
}
