/*
 * Adapts an OptionsPickerView selection to AuthBankCardActivity: each pick passes its three option
 * indexes, in order, to onBankPicked on the activity given to create.
 */
package com.valrevex.wallet.Activity.Auth;

import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;

final class BankCardDateListener implements OptionsPickerView.OnDateSelectListener {
  private final AuthBankCardActivity activity;

  private BankCardDateListener(AuthBankCardActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnDateSelectListener create(AuthBankCardActivity activity) {
    return new BankCardDateListener(activity);
  }

  @Override
  public void onDateSelected(int option1, int option2, int option3) {
    activity.onBankPicked(option1, option2, option3);
  }
}
