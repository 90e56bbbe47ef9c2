package com.valrevex.wallet.Activity.Auth;

import android.content.DialogInterface;

final class LiveRationaleCancelListener implements DialogInterface.OnClickListener {
  private final e.a.g request;

  private LiveRationaleCancelListener(e.a.g request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(e.a.g request) {
    return new LiveRationaleCancelListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AuthLiveActivity.cancelCamera(this.request,
        dialog, which);
  }
}
