package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class IdCardRationaleProceedListener implements DialogInterface.OnClickListener {
  private final e.a.g request;

  private IdCardRationaleProceedListener(e.a.g request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(e.a.g request) {
    return new IdCardRationaleProceedListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthIDCardActivity.proceedPermissionRequest(this.request, dialog, which);
  }
}
