/*
 * Binds MeActivity's three view fields by id and sends clicks on four rows (left_icon, menu_head,
 * menu_name, logout) to the activity's single onClick, which switches on the view id. Each click
 * view is kept in a field so unbind can detach its listener. unbind clears every binding and may
 * run only once per instance.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrevex.wallet.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  private View leftIconView;

  private View menuHeadView;

  private View menuNameView;

  private View logoutView;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // The one-argument form uses the window's decor view as the root where every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given type. The quoted text names the
    // field in that error.
    target.headImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_head, "field 'headImg'", ImageView.class);
    target.nameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.left_icon, "method 'onClick'");
    leftIconView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not start two screens or two permission checks.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.menu_head, "method 'onClick'");
    menuHeadView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.menu_name, "method 'onClick'");
    menuNameView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.title = null;

    // Detaching listeners before dropping the references stops the views from keeping the activity
    // reachable through the listeners.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    menuHeadView.setOnClickListener(null);
    menuHeadView = null;
    menuNameView.setOnClickListener(null);
    menuNameView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
