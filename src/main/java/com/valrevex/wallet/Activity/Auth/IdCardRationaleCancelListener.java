/*
 * When the ID card rationale dialog's cancel button is pressed, calls cancel on the stored
 * permission request, ignoring which dialog and button fired.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class IdCardRationaleCancelListener implements DialogInterface.OnClickListener {
  private final permissions.dispatcher.PermissionRequest request;

  private IdCardRationaleCancelListener(permissions.dispatcher.PermissionRequest request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(permissions.dispatcher.PermissionRequest request) {
    return new IdCardRationaleCancelListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.request.cancel();
  }
}
