package com.valrevex.wallet.Widget.pickerview.listener;

/**
 * Told once when a picker closes, whether by confirm, cancel, back or a tap outside; the object is
 * the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object object);
}
