package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that passes the pending permission request and the click to
 * MeActivity.onFirstDialogClick. Instances come only from create.
 */
final class MeFirstDialogListener implements DialogInterface.OnClickListener{

    private final PermissionRequest callback;

    private MeFirstDialogListener(PermissionRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MeActivity.onFirstDialogClick(callback, dialog, which);
    }

    public static DialogInterface.OnClickListener create(PermissionRequest callback) {
        return new MeFirstDialogListener(callback);
    }
}
