/*
 * Holds the item list and index fixed at creation and passes them, with the picker's three option
 * indexes, to AuthContactActivity.onRelationPicked on each selection.
 */
package com.valrevex.wallet.Activity.Auth;

import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

final class ContactPickerListener implements OptionsPickerView.OnDateSelectListener {
  private final AuthContactActivity activity;

  /**
   * Stored by reference, not copied, so later changes to the list are seen when a selection
   * arrives.
   */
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
  public void onDateSelected(int option1, int option2, int option3) {
    activity.onRelationPicked(items, selectedIndex, option1, option2, option3);
  }
}
