/*
 * Routes the positive button of AuthContactActivity's never-ask dialog, with its dialog and button
 * index, to openSettings on the activity supplied to create.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class ContactDialogPositiveListener implements DialogInterface.OnClickListener {
  private final AuthContactActivity activity;

  private ContactDialogPositiveListener(AuthContactActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AuthContactActivity activity) {
    return new ContactDialogPositiveListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.openSettings(dialog, which);
  }
}
