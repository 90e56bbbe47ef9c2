/*
 * Binds LoanTwoActivity's view fields and click handlers to views found under a root view, and
 * releases them again. The constructor looks up each required view by id and stores it in the
 * activity's fields. It attaches debouncing click listeners to four views, and each listener
 * forwards to the activity's single click(View) method. Those four views are also kept here so
 * that unbind can detach their listeners. unbind works once after binding; a second call throws.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class LoanTwoActivity_ViewBinding implements Unbinder {
  private LoanTwoActivity target;

  /**
   * Views that carry click listeners are held here so unbind can clear them. Three of them
   * (doc_layout, confirm_loan, rl_red_packet) have no field on the activity, so this class holds
   * their only reference.
   */
  private View viewLeftIcon;

  private View viewDocLayout;

  private View viewConfirmLoan;

  private View viewRedPacket;

  @UiThread
  public LoanTwoActivity_ViewBinding(LoanTwoActivity target) {
    // Searches from the window's decor view, so every id below must resolve somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanTwoActivity_ViewBinding(final LoanTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'moneyTv'", TextView.class);
    target.moneyEdt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEdt'", EditText.class);
    target.interestEdt = Utils.findRequiredViewAsType(source, R.id.interest_et, "field 'interestEdt'", EditText.class);
    target.chargeEdt = Utils.findRequiredViewAsType(source, R.id.charge_et, "field 'chargeEdt'", EditText.class);
    target.feeEdt = Utils.findRequiredViewAsType(source, R.id.fee_et, "field 'feeEdt'", EditText.class);
    target.preiodEdt = Utils.findRequiredViewAsType(source, R.id.preiod_et, "field 'preiodEdt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootview, "field 'rootView'");
    // The left icon is both a field and a click target, so it is fetched as a plain View first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'leftImg' and method 'click'");
    target.leftImg = Utils.castView(view, R.id.left_icon, "field 'leftImg'", ImageView.class);
    viewLeftIcon = view;
    // Each listener passes the tapped view to click, so click must tell the four sources apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etDiYong = Utils.findRequiredViewAsType(source, R.id.et_loan_diyong, "field 'etDiYong'", EditText.class);
    target.tvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_show_loan_redpacket, "field 'tvRedPacket'", TextView.class);
    // doc_layout is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.doc_layout, "method 'click'");
    viewDocLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_loan, "method 'click'");
    viewConfirmLoan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_red_packet, "method 'click'");
    viewRedPacket = view;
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
    LoanTwoActivity target = this.target;
    // target is cleared right after this check, so a repeat call to unbind fails here instead of
    // touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views from the layout it was bound to.
    target.moneyTv = null;
    target.moneyEdt = null;
    target.interestEdt = null;
    target.chargeEdt = null;
    target.feeEdt = null;
    target.preiodEdt = null;
    target.titleTv = null;
    target.rootView = null;
    target.leftImg = null;
    target.etDiYong = null;
    target.tvRedPacket = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewDocLayout.setOnClickListener(null);
    viewDocLayout = null;
    viewConfirmLoan.setOnClickListener(null);
    viewConfirmLoan = null;
    viewRedPacket.setOnClickListener(null);
    viewRedPacket = null;
  }
}
