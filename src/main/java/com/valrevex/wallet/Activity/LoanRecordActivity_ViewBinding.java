/*
 * Assigns LoanRecordActivity's five bound fields from views under a root view and clears them in
 * unbind. It installs no listeners; the activity sets its title bar, refresh and button handlers
 * in its own code. Missing ids or mismatched view types throw during construction, naming the
 * field.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LoanRecordActivity_ViewBinding implements Unbinder {
  private LoanRecordActivity target;

  @UiThread
  public LoanRecordActivity_ViewBinding(LoanRecordActivity target) {
    // Searches the window's decor view, so this constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanRecordActivity_ViewBinding(LoanRecordActivity target, View source) {
    this.target = target;

    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr_loan_record, "field 'ptr'", PtrFrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rcl_loan_record, "field 'rv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.loan_record_titlebar, "field 'titleBar'", Titlebar.class);
    target.llRecordIsNull = Utils.findRequiredViewAsType(source, R.id.ll_record_is_null, "field 'llRecordIsNull'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_record_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRecordActivity target = this.target;
    // The target is nulled below, so calling unbind a second time reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;
    target.rv = null;
    target.titleBar = null;
    target.llRecordIsNull = null;
    target.btnCommit = null;
  }
}
