/*
 * Click listener that passes the clicked view to LoanTwoActivity.dismissDialog. create is the only
 * way to build one, and the listener keeps the activity strongly.
 */
package com.valrevex.wallet.Activity;

import android.view.View;

final class LoanTwoClickListener implements View.OnClickListener{

    private final LoanTwoActivity activity;

    private LoanTwoClickListener(LoanTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(v);
    }

    public static View.OnClickListener create (LoanTwoActivity activity) {
        return new LoanTwoClickListener(activity);
    }
}
