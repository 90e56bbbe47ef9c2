/*
 * Binds AuthOtherActivity's back icon. The constructor finds the required left_icon view under the
 * root, defaulting to the window's decor view, and forwards its debounced taps to the activity's
 * click method. unbind removes the listener and clears the references; because target is nulled
 * first, a second call throws IllegalStateException.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthOtherActivity_ViewBinding implements Unbinder {
  @UiThread
  public AuthOtherActivity_ViewBinding(AuthOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthOtherActivity_ViewBinding(final AuthOtherActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }

  private AuthOtherActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View leftIconView;
}
