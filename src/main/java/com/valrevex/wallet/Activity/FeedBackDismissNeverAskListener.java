/*
 * Dialog button listener that passes the clicked dialog and button index to
 * FeedBackActivity.dismissNeverAskDialog. It holds the activity strongly for as long as the dialog
 * keeps the listener.
 */
package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

final class FeedBackDismissNeverAskListener implements DialogInterface.OnClickListener {

    private final FeedBackActivity activity;
    private FeedBackDismissNeverAskListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.dismissNeverAskDialog(dialogInterface, i);
    }
    public static DialogInterface.OnClickListener create (FeedBackActivity activity) {
        return new FeedBackDismissNeverAskListener(activity);
    }

}
