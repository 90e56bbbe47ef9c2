/*
 * Routes the negative button of AuthLiveActivity's never-ask dialog, with its dialog and button
 * index, to dismissNotAskDialog on the activity given to create.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class LiveDialogNegativeListener implements DialogInterface.OnClickListener {
  private final AuthLiveActivity activity;

  private LiveDialogNegativeListener(AuthLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AuthLiveActivity activity) {
    return new LiveDialogNegativeListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.dismissNotAskDialog(dialog, which);
  }
}
