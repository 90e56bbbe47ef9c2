package com.valrevex.wallet.Widget.pickerview.listener;

/**
 * The same callback as OnDismissListener, under the name some screens use; see
 * OptionsPickerView.setOnOptionSelectListener.
 */
public interface OnOptionSelectListener {
    void onOptionSelected(Object object);
}
