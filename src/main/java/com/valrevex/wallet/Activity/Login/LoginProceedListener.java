/*
 * Adapts a permission request to a dialog button, so a click on that button asks the request to
 * proceed; a factory method builds it and the constructor stays private.
 */
package com.valrevex.wallet.Activity.Login;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

final class LoginProceedListener implements DialogInterface.OnClickListener {
    private final PermissionRequest request;

    private LoginProceedListener(PermissionRequest request) {
        this.request = request;
    }

    public static DialogInterface.OnClickListener create(PermissionRequest request) {
        return new LoginProceedListener(request);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.request.proceed();
    }
}
