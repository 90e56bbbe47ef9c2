package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that passes the pending permission request and the click to
 * MeActivity.onSecondDialogClick. Instances come only from create.
 */
final class MeSecondDialogListener implements DialogInterface.OnClickListener{

    private final PermissionRequest callback;

    private MeSecondDialogListener(PermissionRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MeActivity.onSecondDialogClick(callback, dialogInterface, i);
    }
    public static DialogInterface.OnClickListener create(PermissionRequest callback) {
        return new MeSecondDialogListener(callback);
    }
}
