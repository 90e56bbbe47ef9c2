/*
 * Wires AuthLiveActivity's views. It finds the image, title and confirm views under the given
 * root, assigns them to the activity's fields, and routes taps on the image, confirm button and
 * back icon to its click method through debouncing listeners. unbind reverses all of this and can
 * run only once.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthLiveActivity_ViewBinding implements Unbinder {
  @UiThread
  public AuthLiveActivity_ViewBinding(AuthLiveActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthLiveActivity_ViewBinding(final AuthLiveActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, quoting this description, when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_auth_live_img, "field 'liveImg' and method 'click'");
    target.liveImg = Utils.castView(view, R.id.iv_auth_live_img, "field 'liveImg'", ImageView.class);
    liveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'btnCommit' and method 'click'");
    target.btnCommit = Utils.castView(view, R.id.confirm, "field 'btnCommit'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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
    AuthLiveActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveImg = null;
    target.title = null;
    target.btnCommit = null;

    liveImgView.setOnClickListener(null);
    liveImgView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }

  private AuthLiveActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View liveImgView;

  private View confirmView;

  private View leftIconView;
}
