/*
 * Sends the cancel button of the contacts rationale dialog to the static
 * AuthContactActivity.cancelReadContacts, together with the pending permission request, the dialog
 * and the button index.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class ContactRationaleCancelListener implements DialogInterface.OnClickListener {
  private final permissions.dispatcher.PermissionRequest request;

  private ContactRationaleCancelListener(permissions.dispatcher.PermissionRequest request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(permissions.dispatcher.PermissionRequest request) {
    return new ContactRationaleCancelListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthContactActivity.cancelReadContacts(this.request, dialog, which);
  }
}
