/*
 * Forwards each picker selection's data object unchanged to dismissPicker on the
 * AuthContactActivity given to create, the only way to build an instance.
 */
package com.valrevex.wallet.Activity.Auth;

import com.valrevex.wallet.Widget.pickerview.listener.OnOptionSelectListener;

final class ContactOptionListener implements OnOptionSelectListener {
  private final AuthContactActivity activity;

  private ContactOptionListener(AuthContactActivity activity) {
    this.activity = activity;
  }

  public static OnOptionSelectListener create(AuthContactActivity activity) {
    return new ContactOptionListener(activity);
  }

  @Override
  public void onOptionSelected(Object data) {
    activity.dismissPicker(data);
  }
}
