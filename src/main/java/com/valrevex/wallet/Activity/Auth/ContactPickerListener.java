package com.valrevex.wallet.Activity.Auth;

import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

final class ContactPickerListener implements OptionsPickerView.OnDateSelectListener {
  private final AuthContactActivity activity;

  private final ArrayList items;

  private final int selectedIndex;

  private ContactPickerListener(AuthContactActivity activity, ArrayList items,
      int selectedIndex) {
    this.activity = activity;
    this.items = items;
    this.selectedIndex = selectedIndex;
  }

  public static OptionsPickerView.OnDateSelectListener create(AuthContactActivity activity,
      ArrayList items, int selectedIndex) {
    return new ContactPickerListener(activity, items, selectedIndex);
  }

  @Override
  public void onDateSelected(int date1, int date2Val, int date3) {
    activity.onRelationPicked(items, selectedIndex, date1, date2Val, date3);
  }
}
