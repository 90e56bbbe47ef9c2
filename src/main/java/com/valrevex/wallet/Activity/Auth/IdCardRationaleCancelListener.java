package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class IdCardRationaleCancelListener implements DialogInterface.OnClickListener {
  private final e.a.g request;

  private IdCardRationaleCancelListener(e.a.g request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(e.a.g request) {
    return new IdCardRationaleCancelListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthIDCardActivity.cancelPermissionRequest(this.request, dialog, which);
  }
}
