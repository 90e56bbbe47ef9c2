/*
 * Adapts a MainActivity to the picker's OnDismissListener for the period picker. Each dismiss is
 * passed on with its object unchanged, and only the static create can build an instance.
 */
package com.valrevex.wallet.Activity;

import com.valrevex.wallet.Widget.pickerview.listener.OnDismissListener;

/**
 * Picker dismiss listener that forwards the dismissed object to
 * MainActivity.onPeriodPickerDismiss.
 */
final class MainPeriodDismissListener implements OnDismissListener{

    private final MainActivity activity;

    private MainPeriodDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps no state of its own, so one instance can serve repeated dismissals of the same picker.
     */
    @Override
    public void onDismiss(Object object) {
        activity.onPeriodPickerDismiss(object);
    }
    public static OnDismissListener create (MainActivity activity) {
        return new MainPeriodDismissListener(activity);
    }
}
