/*
 * Connects AuthIDCardActivity's fields and click handler to its layout. The constructor looks up
 * each view by id, casts and assigns the title, two images and confirm button, and gives the two
 * images, confirm and the left icon debouncing listeners that all call target.click. The views are
 * kept in fields so unbind can detach the listeners and null every reference; a second unbind
 * throws.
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

public class AuthIDCardActivity_ViewBinding implements Unbinder {
  private AuthIDCardActivity target;

  private View viewConfirm;

  private View viewFrontImg;

  private View viewBackImg;

  private View viewLeftIcon;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's layout can be
   * found.
   */
  @UiThread
  public AuthIDCardActivity_ViewBinding(AuthIDCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthIDCardActivity_ViewBinding(final AuthIDCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'click'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts at most one scan or
    // confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.front_img, "field 'frontImg' and method 'click'");
    target.frontImg = Utils.castView(view, R.id.front_img, "field 'frontImg'", ImageView.class);
    viewFrontImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'btnConfirm' and method 'click'");
    target.btnConfirm = Utils.castView(view, R.id.confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // left_icon gets only a click listener and no field in the activity.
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
    AuthIDCardActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.title = null;
    target.frontImg = null;
    target.btnConfirm = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewFrontImg.setOnClickListener(null);
    viewFrontImg = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
  }
}
