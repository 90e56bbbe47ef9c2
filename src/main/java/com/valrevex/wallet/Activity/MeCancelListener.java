package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that cancels the pending permission request (MeActivity's second
 * rationale button). Instances come only from create.
 */
final class MeCancelListener implements DialogInterface.OnClickListener{

    private final PermissionRequest callback;

    private MeCancelListener(PermissionRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.cancel();
    }
    public static DialogInterface.OnClickListener create(PermissionRequest callback) {
        return new MeCancelListener(callback);
    }
}
