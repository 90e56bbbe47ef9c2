/*
 * Picker selection listener that hands the chosen indices of all three columns, plus the list
 * supplied to create, to NewCardPayActivity.onBankPicked. The list reference is kept as given, not
 * copied, and the activity is held strongly while the picker holds the listener.
 */
package com.valrevex.wallet.Activity;

import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

final class NewCardPayPickerCallback implements OptionsPickerView.OnOptionsSelectListener{

    private final NewCardPayActivity activity;
    private final ArrayList items;


    private NewCardPayPickerCallback(NewCardPayActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        activity.onBankPicked(items, options1, options2, options3);
    }

    public static OptionsPickerView.OnOptionsSelectListener create (NewCardPayActivity activity, ArrayList items) {
        return new NewCardPayPickerCallback(activity, items);
    }
}
