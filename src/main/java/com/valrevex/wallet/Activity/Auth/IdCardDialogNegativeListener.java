/*
 * Routes the negative button of AuthIDCardActivity's never-ask dialog, along with its dialog and
 * button index, to cancelNeverAskDialog on the activity supplied to create.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class IdCardDialogNegativeListener implements DialogInterface.OnClickListener {
  private final AuthIDCardActivity activity;

  private IdCardDialogNegativeListener(AuthIDCardActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AuthIDCardActivity activity) {
    return new IdCardDialogNegativeListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.cancelNeverAskDialog(dialog, which);
  }
}
