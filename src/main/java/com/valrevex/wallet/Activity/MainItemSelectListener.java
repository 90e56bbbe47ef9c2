package com.valrevex.wallet.Activity;

import com.valrevex.wallet.Widget.pickerview.listener.OnDismissListener;

/**
 * Picker dismiss listener that forwards the dismissed object to MainActivity.onMoneyPickerDismiss.
 */
final class MainItemSelectListener implements OnDismissListener {

    private final MainActivity activity;

    private MainItemSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Object object) {
        activity.onMoneyPickerDismiss(object);
    }

    public static OnDismissListener create (MainActivity activity) {
        return new MainItemSelectListener(activity);
    }

}
