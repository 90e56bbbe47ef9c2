/*
 * Connects LoanProgressActivity's bound fields and its left-icon click to views found under a root
 * view, and undoes this in unbind. The single-argument constructor searches the window's decor
 * view, so it works only after setContentView. Each lookup is required: a missing id or a view of
 * the wrong type throws, naming the field. unbind nulls the target, so a second call throws
 * IllegalStateException.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class LoanProgressActivity_ViewBinding implements Unbinder {
  private LoanProgressActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewLeftIcon;

  @UiThread
  public LoanProgressActivity_ViewBinding(LoanProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanProgressActivity_ViewBinding(final LoanProgressActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv_loan_progress, "field 'rlv'", RecyclerView.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_no_loan_remind, "field 'llRemind'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_progress_money, "field 'tvMoney'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_progress_day, "field 'tvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onClick'");
    viewLeftIcon = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rlv = null;
    target.llRemind = null;
    target.tvMoney = null;
    target.tvDay = null;

    // Removing the listener stops the view from calling back into a released activity.
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
  }
}
