package com.valrevex.wallet.Activity;

import com.valrevex.wallet.Widget.pickerview.listener.OnDismissListener;

/**
 * Picker dismiss listener that forwards the dismissed object to
 * NewCardPayActivity.onBankPickerDismissed. Instances come only from create.
 */
final class NewCardPayDismissListener implements OnDismissListener{

    private final NewCardPayActivity activity;

    private NewCardPayDismissListener(NewCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Object object) {
        activity.onBankPickerDismissed(object);
    }

    public static OnDismissListener create(NewCardPayActivity activity) {
        return new NewCardPayDismissListener(activity);
    }
}
