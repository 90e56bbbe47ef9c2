/*
 * Wraps a MainActivity behind the picker library's dismiss interface. The private constructor
 * leaves the static create as the only way to build one, and the listener holds its MainActivity
 * strongly for as long as the picker keeps the listener.
 */
package com.valrevex.wallet.Activity;

import com.valrevex.wallet.Widget.pickerview.listener.OnDismissListener;

/**
 * Picker dismiss listener that forwards the dismissed object to MainActivity.onMoneyPickerDismiss.
 */
final class MainMoneyDismissListener implements OnDismissListener {

    private final MainActivity activity;

    private MainMoneyDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Object object) {
        activity.onMoneyPickerDismiss(object);
    }

    /**
     * Returns the library interface type, so callers never depend on this class.
     */
    public static OnDismissListener create (MainActivity activity) {
        return new MainMoneyDismissListener(activity);
    }

}
