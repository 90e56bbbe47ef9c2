/*
 * Routes the positive button of AuthIDCardActivity's never-ask dialog, with its dialog and button
 * index, to openAppSettings on the activity given to create.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class IdCardDialogPositiveListener implements DialogInterface.OnClickListener {
  private final AuthIDCardActivity activity;

  private IdCardDialogPositiveListener(AuthIDCardActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AuthIDCardActivity activity) {
    return new IdCardDialogPositiveListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.openAppSettings(dialog, which);
  }
}
