package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Dialog button listener that passes the pending permission request and the click to
 * FeedBackActivity.onFeedBackCancel. Instances come only from create.
 */
final class FeedBackCancelListener implements DialogInterface.OnClickListener {

    private final PermissionRequest callback;
    private FeedBackCancelListener(PermissionRequest callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FeedBackActivity.onFeedBackCancel(callback,dialogInterface, i);
    }
    public static DialogInterface.OnClickListener create (PermissionRequest callback) {
        return new FeedBackCancelListener(callback);
    }
}
