package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class ContactRationaleCancelListener implements DialogInterface.OnClickListener {
  private final e.a.g request;

  private ContactRationaleCancelListener(e.a.g request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(e.a.g request) {
    return new ContactRationaleCancelListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthContactActivity.cancelReadContacts(this.request, dialog, which);
  }
}
