/*
 * Binds RepayActivity's titleBar and ivImg fields and routes clicks on the add image and the repay
 * button to RepayActivity.onClick through debouncing listeners that drop rapid repeat taps. The
 * two clickable views are kept so unbind can detach their listeners and clear the fields. Calling
 * unbind again after the bindings are cleared throws IllegalStateException.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class RepayActivity_ViewBinding implements Unbinder {
  private RepayActivity target;

  private View ivRepayAddView;

  private View btnRepayView;

  @UiThread
  public RepayActivity_ViewBinding(RepayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepayActivity_ViewBinding(final RepayActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.repay_title_bar, "field 'titleBar'", Titlebar.class);
    View view;
    // One lookup serves both the ivImg field and its click handler, so the view is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_repay_add, "field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.iv_repay_add, "field 'ivImg'", ImageView.class);
    ivRepayAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_repay has no field; only its listener is bound, and the view is kept so unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.btn_repay, "method 'onClick'");
    btnRepayView = view;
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
    RepayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivImg = null;

    ivRepayAddView.setOnClickListener(null);
    ivRepayAddView = null;
    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
  }
}
