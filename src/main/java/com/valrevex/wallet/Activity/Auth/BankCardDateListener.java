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
  public void onDateSelected(int date1, int date2Val, int date3) {
    activity.onBankPicked(date1, date2Val, date3);
  }
}
