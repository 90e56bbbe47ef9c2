/*
 * Wires AuthSuccessActivity's views for ButterKnife. It assigns the two text views and the submit
 * button to the activity's fields and sends clicks on submit_btn and left_icon through debounced
 * listeners to click; unbind clears those fields and detaches both listeners.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthSuccessActivity_ViewBinding implements Unbinder {
  private AuthSuccessActivity target;

  /**
   * Kept so unbind can remove the listeners; left_icon has no field on the activity and is bound
   * only for its click.
   */
  private View viewSubmitBtn;

  private View viewLeftIcon;

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSuccessActivity_ViewBinding(final AuthSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_auth_success_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_auth_success_desc2, "field 'tvDesc2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'click'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthSuccessActivity target = this.target;
    // Bindings work only once: calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.submitBtn = null;

    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
  }
}
