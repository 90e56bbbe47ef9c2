/*
 * Picker selection listener that forwards the three chosen column indices, together with the list
 * given to create, to MainActivity.onMoneySelected. The list is stored by reference, so any later
 * change to it is seen at selection time. The activity is held strongly.
 */
package com.valrevex.wallet.Activity;

import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

final class MainMoneyPickerCallback implements OptionsPickerView.OnOptionsSelectListener{

    private final MainActivity activity;
    private final ArrayList items;

    private MainMoneyPickerCallback(MainActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        activity.onMoneySelected(items, options1, option2, options3);
    }

    public static OptionsPickerView.OnOptionsSelectListener create (MainActivity activity, ArrayList items) {
        return new MainMoneyPickerCallback(activity, items);
    }
}
