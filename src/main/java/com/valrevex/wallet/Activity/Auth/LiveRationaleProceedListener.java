package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class LiveRationaleProceedListener implements DialogInterface.OnClickListener {
  private final e.a.g request;

  private LiveRationaleProceedListener(e.a.g request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(e.a.g request) {
    return new LiveRationaleProceedListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthLiveActivity.proceedCamera(
        request, dialog, which);
  }
}
