/*
 * Adapts a dialog button so a click forwards the dialog and button index to the login activity's
 * never-ask dismissal handler; the activity is held strongly.
 */
package com.valrevex.wallet.Activity.Login;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    private LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(LoginActivity activity) {
        return new LoginDismissListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissNeverAskDialog(dialog, which);
    }
}
