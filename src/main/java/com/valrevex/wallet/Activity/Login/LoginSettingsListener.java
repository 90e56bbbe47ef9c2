/*
 * Adapts a dialog button so a click hands the dialog and button index to the login activity, which
 * opens the app settings; a factory method builds it.
 */
package com.valrevex.wallet.Activity.Login;

import android.content.DialogInterface;

final class LoginSettingsListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    private LoginSettingsListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(LoginActivity activity) {
        return new LoginSettingsListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openAppSettings(dialog, which);
    }
}
