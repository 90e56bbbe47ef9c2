/*
 * Binds MsgActivity's webView and title fields by id and wires the left_icon view to call
 * target.back() through a debounced click listener. The left_icon view is kept in a field so that
 * unbind can remove the listener. unbind then nulls every reference and throws if it is called
 * again after the bindings are cleared.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrevex.wallet.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  private View leftIconView;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    target.webView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.left_icon, "method 'back'");
    leftIconView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
