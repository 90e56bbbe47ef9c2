/*
 * Adapts a permission request to a dialog button, so a click on that button cancels the request; a
 * factory method builds it and the constructor stays private.
 */
package com.valrevex.wallet.Activity.Login;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

final class LoginCancelListener implements DialogInterface.OnClickListener {
    private final PermissionRequest request;

    private LoginCancelListener(PermissionRequest request) {
        this.request = request;
    }

    public static DialogInterface.OnClickListener create(PermissionRequest request) {
        return new LoginCancelListener(request);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are ignored, so any button this is attached to cancels the
        // same request.
        this.request.cancel();
    }
}
