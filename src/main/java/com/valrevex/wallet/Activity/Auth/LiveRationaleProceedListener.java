/*
 * Calls proceed on the permission request supplied to create whenever the live-check rationale
 * dialog's proceed button is pressed; the dialog and button index are unused.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class LiveRationaleProceedListener implements DialogInterface.OnClickListener {
  private final permissions.dispatcher.PermissionRequest request;

  private LiveRationaleProceedListener(permissions.dispatcher.PermissionRequest request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(permissions.dispatcher.PermissionRequest request) {
    return new LiveRationaleProceedListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.request.proceed();
  }
}
