/*
 * Routes the positive button of AuthLiveActivity's never-ask dialog, with its dialog and button
 * index, to openAppSettings on the activity given to create.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class LiveDialogPositiveListener implements DialogInterface.OnClickListener {
  private final AuthLiveActivity activity;

  private LiveDialogPositiveListener(AuthLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AuthLiveActivity activity) {
    return new LiveDialogPositiveListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.openAppSettings(dialog, which);
  }
}
