/*
 * Butter Knife binding for BaoFuPayActivity: the constructor assigns seven view fields and routes
 * clicks on four views (the code button, back, new card and commit) to target.click. The four
 * clickable views are kept in fields so unbind can remove their listeners, and unbind nulls the
 * target and fields, so a second call throws.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class BaoFuPayActivity_ViewBinding implements Unbinder {
  private BaoFuPayActivity target;

  /**
   * The code button's view, kept only so unbind can clear its listener.
   */
  private View btnCodeView;

  /**
   * The back, new-card and commit views have no field on the activity; they are held here just to
   * detach their listeners.
   */
  private View backView;

  private View newCardView;

  private View commitView;

  @UiThread
  public BaoFuPayActivity_ViewBinding(BaoFuPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoFuPayActivity_ViewBinding(final BaoFuPayActivity target, View source) {
    this.target = target;

    View view;
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_baofu_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_baofu_bank, "field 'tvBank'", TextView.class);
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_baofu_bank_type, "field 'tvBankType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_baofu_money, "field 'tvMoney'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_baofu_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_baofu_code, "field 'etCode'", EditText.class);
    // btnCode is both a field and a click target, so the view is found first and then cast; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_baofu_code, "field 'btnCode' and method 'click'");
    target.btnCode = Utils.castView(view, R.id.btn_baofu_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives while another bound
    // click is still being handled, so rapid double taps reach click once.
    btnCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_card, "method 'click'");
    newCardView = view;
    newCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_baofu_commit, "method 'click'");
    commitView = view;
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoFuPayActivity target = this.target;
    // A null target means unbind already ran, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBank = null;
    target.tvBank = null;
    target.tvBankType = null;
    target.tvMoney = null;
    target.tvPhone = null;
    target.etCode = null;
    target.btnCode = null;

    // Removing the listeners drops their reference to the activity before the view fields are
    // cleared.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    newCardView.setOnClickListener(null);
    newCardView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
