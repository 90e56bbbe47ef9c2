package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that proceeds with the pending permission request (MeActivity's first
 * rationale button). Instances come only from create.
 */
final class MeProceedListener implements DialogInterface.OnClickListener{

    private final PermissionRequest callback;

    private MeProceedListener(PermissionRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.proceed();
    }

    public static DialogInterface.OnClickListener create(PermissionRequest callback) {
        return new MeProceedListener(callback);
    }
}
