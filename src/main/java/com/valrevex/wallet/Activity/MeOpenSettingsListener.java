/*
 * Dialog button listener that passes the clicked dialog and button index to
 * MeActivity.openAppSettings, holding the activity strongly. create is its only factory.
 */
package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

final class MeOpenSettingsListener implements DialogInterface.OnClickListener{

    private final MeActivity activity;

    private MeOpenSettingsListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings(dialog, which);
    }

    public static DialogInterface.OnClickListener create(MeActivity activity) {
        return new MeOpenSettingsListener(activity);
    }
}
