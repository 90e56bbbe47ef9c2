/*
 * Binds MessageActivity's title bar, pull-to-refresh frame, recycler view and empty-state layout
 * by id. Each view must exist and have the given type, or the lookup throws. Click handling is set
 * up by the activity itself, so no listeners are bound or cleared here. unbind nulls the four
 * fields and throws if it is called a second time.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.titleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_titlebar, "field 'titleBar'", Titlebar.class);
    target.ptr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptr_message, "field 'ptr'", in.srain.cube.views.ptr.PtrFrameLayout.class);
    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcl_message, "field 'rv'", RecyclerView.class);
    target.llMsgIsNull = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_message_is_null, "field 'llMsgIsNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ptr = null;
    target.rv = null;
    target.llMsgIsNull = null;
  }
}
