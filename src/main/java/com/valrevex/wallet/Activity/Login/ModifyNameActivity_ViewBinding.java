/*
 * Finds ModifyNameActivity's confirm button, nickname field and back icon in a root view, writes
 * the button and field into the activity, and sends clicks on the button and icon to onClick.
 * unbind() clears those fields and then removes both listeners.
 */
package com.valrevex.wallet.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.valrevex.wallet.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  /**
   * Kept only so unbind() can remove the listeners; backView has no activity field because
   * left_icon is bound to the method alone.
   */
  private View confirmView;
  private View backView;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View panelView) {
    this.target = target;
    View confirmBtnView;
    confirmBtnView=butterknife.internal.Utils.findRequiredView(panelView, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = butterknife.internal.Utils.castView(confirmBtnView, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmView = confirmBtnView;
    confirmBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });


    // The nickname field gets no listener; onClick reads its text only when confirm is tapped.
    target.nickEdt = butterknife.internal.Utils.findRequiredViewAsType(panelView, R.id.nick_tv, "field 'nickEdt'", EditText.class);

    View leftIconView;
    leftIconView=butterknife.internal.Utils.findRequiredView(panelView, R.id.left_icon, "method 'onClick'");
    backView = leftIconView;
    leftIconView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });


  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then each stored view loses its listener and is dropped.
    target.confirmBtn = null;
    target.nickEdt = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
