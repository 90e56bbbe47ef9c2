package com.valrevex.wallet.Activity;

import android.content.DialogInterface;

/**
 * Dialog button listener forwarding to MeActivity.dismissRejectDialog. It holds the activity strongly
 * while the dialog keeps it.
 */
final class MeDismissRejectDialogListener implements DialogInterface.OnClickListener{

    private final MeActivity activity;

    private MeDismissRejectDialogListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.dismissRejectDialog(dialog, which);
    }

    public static DialogInterface.OnClickListener create(MeActivity activity) {
        return new MeDismissRejectDialogListener(activity);
    }


}
