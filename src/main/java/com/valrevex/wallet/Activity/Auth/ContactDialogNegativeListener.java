/*
 * Routes the negative button of AuthContactActivity's never-ask dialog, along with its dialog and
 * button index, to dismissNeverAskDialog on that activity.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class ContactDialogNegativeListener implements DialogInterface.OnClickListener {
  private final AuthContactActivity activity;

  private ContactDialogNegativeListener(AuthContactActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AuthContactActivity activity) {
    return new ContactDialogNegativeListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.dismissNeverAskDialog(dialog, which);
  }
}
