/*
 * Butter Knife binding for BankCardActivity. The one-argument constructor uses the window's decor
 * view as the root, so it finds views only after setContentView has run. The two-argument
 * constructor looks up the title bar, the binding prompt with its button, the card layout, the two
 * text views and the two images, and assigns each to the activity's package-private field. A
 * missing id or a view of the wrong type makes the lookup throw, with the quoted field name in the
 * message. unbind nulls every field and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.bank_card_title_bar, "field 'titleBar'", Titlebar.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_do_binding, "field 'll'", LinearLayout.class);
    target.btnBinding = Utils.findRequiredViewAsType(source, R.id.btn_bank_card, "field 'btnBinding'", Button.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_bank, "field 'tvBank'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_num, "field 'tvNum'", TextView.class);
    target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bank_card, "field 'rlBankCard'", RelativeLayout.class);
    target.ivBankCard = Utils.findRequiredViewAsType(source, R.id.iv_bank_card, "field 'ivBankCard'", ImageView.class);
    target.ivBankCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_card_icon, "field 'ivBankCardIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ll = null;
    target.btnBinding = null;
    target.tvBank = null;
    target.tvNum = null;
    target.rlBankCard = null;
    target.ivBankCard = null;
    target.ivBankCardIcon = null;
  }
}
