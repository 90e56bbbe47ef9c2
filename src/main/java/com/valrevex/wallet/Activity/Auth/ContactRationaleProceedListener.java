/*
 * Sends the proceed button of the contacts rationale dialog to the static
 * AuthContactActivity.proceedReadContacts, passing the pending permission request, the dialog and
 * the button index.
 */
package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class ContactRationaleProceedListener implements DialogInterface.OnClickListener {
  private final permissions.dispatcher.PermissionRequest request;

  private ContactRationaleProceedListener(permissions.dispatcher.PermissionRequest request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(permissions.dispatcher.PermissionRequest request) {
    return new ContactRationaleProceedListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthContactActivity.proceedReadContacts(this.request, dialog, which);
  }
}
