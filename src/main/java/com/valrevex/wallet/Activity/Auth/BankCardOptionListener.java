/*
 * Forwards each picker selection's data object unchanged to dismissPicker on the
 * AuthBankCardActivity supplied to create, which is the only way to build an instance.
 */
package com.valrevex.wallet.Activity.Auth;

import com.valrevex.wallet.Widget.pickerview.listener.OnOptionSelectListener;

final class BankCardOptionListener implements OnOptionSelectListener {
  private final AuthBankCardActivity activity;

  private BankCardOptionListener(AuthBankCardActivity activity) {
    this.activity = activity;
  }

  public static OnOptionSelectListener create(AuthBankCardActivity activity) {
    return new BankCardOptionListener(activity);
  }

  @Override
  public void onOptionSelected(Object data) {
    activity.dismissPicker(data);
  }
}
