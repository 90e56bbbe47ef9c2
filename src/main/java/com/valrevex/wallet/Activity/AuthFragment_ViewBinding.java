/*
 * Butter Knife binding for AuthFragment: the constructor finds both grids in the inflated view and
 * assigns them to the fragment's public fields, failing if an id is missing or the view is not a
 * GridView. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthFragment_ViewBinding implements Unbinder {
  private AuthFragment target;

  @UiThread
  public AuthFragment_ViewBinding(AuthFragment target, View source) {
    this.target = target;

    target.gvBase = Utils.findRequiredViewAsType(source, R.id.gv_auth_base, "field 'gvBase'", GridView.class);
    target.gvNormal = Utils.findRequiredViewAsType(source, R.id.gv_auth_normal, "field 'gvNormal'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvBase = null;
    target.gvNormal = null;
  }
}
