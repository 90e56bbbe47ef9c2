/*
 * Wires AuthIDCardTwoActivity's views to its fields and click handler. The constructor looks up
 * live_img and title by id, assigns them to the activity, and gives live_img, left_icon and
 * confirm debouncing listeners that forward to click. unbind clears those fields and listeners and
 * may run only once.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthIDCardTwoActivity_ViewBinding implements Unbinder {
  private AuthIDCardTwoActivity target;

  private View viewLiveImg;

  private View viewLeftIcon;

  private View viewConfirm;

  @UiThread
  public AuthIDCardTwoActivity_ViewBinding(AuthIDCardTwoActivity target) {
    // Binds against the activity window's decor view, which contains the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthIDCardTwoActivity_ViewBinding(final AuthIDCardTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.live_img, "field 'liveImg' and method 'click'");
    target.liveImg = Utils.castView(view, R.id.live_img, "field 'liveImg'", ImageView.class);
    // The view is kept so unbind can remove its listener.
    viewLiveImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'click'");
    viewConfirm = view;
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
    AuthIDCardTwoActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveImg = null;
    target.title = null;

    viewLiveImg.setOnClickListener(null);
    viewLiveImg = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
