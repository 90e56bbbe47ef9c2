package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class ContactRationaleProceedListener implements DialogInterface.OnClickListener {
  private final e.a.g request;

  private ContactRationaleProceedListener(e.a.g request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(e.a.g request) {
    return new ContactRationaleProceedListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthContactActivity.proceedReadContacts(this.request, dialog, which);
  }
}
