package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that proceeds with the pending permission request. Instances come only
 * from create.
 */
final class FeedBackProceedListener implements DialogInterface.OnClickListener{

    private final PermissionRequest callback;
    private FeedBackProceedListener(PermissionRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.proceed();
    }
    public static DialogInterface.OnClickListener create (PermissionRequest callback) {
        return new FeedBackProceedListener(callback);
    }
}
