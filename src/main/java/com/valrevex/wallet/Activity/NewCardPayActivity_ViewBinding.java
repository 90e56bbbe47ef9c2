/*
 * Connects NewCardPayActivity's view fields to its layout and wires its clicks. The constructor
 * looks up each required view by id and stores it in the matching activity field. It also gives
 * the four clickable views a debouncing listener that calls target.click(v). unbind() reverses
 * this by clearing the fields and the listeners. Because ButterKnife.bind runs in onCreate right
 * after setContentView, the fields are usable from that point on.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class NewCardPayActivity_ViewBinding implements Unbinder {
  private NewCardPayActivity target;

  /**
   * These views are kept only so unbind() can remove their click listeners.
   */
  private View viewBtnNewcardCode;

  private View viewLeftIcon;

  private View viewBtnNewcardCommit;

  private View viewRlNewcardOpenbank;

  @UiThread
  public NewCardPayActivity_ViewBinding(NewCardPayActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCardPayActivity_ViewBinding(final NewCardPayActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is absent or the view has
    // another type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_newcard_money, "field 'tvMoney'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_newcard_bank, "field 'etBank'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_newcard_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_newcard_code, "field 'etCode'", EditText.class);
    target.tvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_newcard_openbank, "field 'tvOpenBank'", TextView.class);
    // btnCode is both a field and a click source, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_newcard_code, "field 'btnCode' and method 'click'");
    target.btnCode = Utils.castView(view, R.id.btn_newcard_code, "field 'btnCode'", Button.class);
    viewBtnNewcardCode = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // left_icon, btn_newcard_commit and rl_newcard_openbank get only click handling, with no
    // fields.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newcard_commit, "method 'click'");
    viewBtnNewcardCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_newcard_openbank, "method 'click'");
    viewRlNewcardOpenbank = view;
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
    NewCardPayActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTitle = null;
    target.etBank = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvOpenBank = null;
    target.btnCode = null;

    // Removing the listeners drops the references they hold to the activity.
    viewBtnNewcardCode.setOnClickListener(null);
    viewBtnNewcardCode = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewBtnNewcardCommit.setOnClickListener(null);
    viewBtnNewcardCommit = null;
    viewRlNewcardOpenbank.setOnClickListener(null);
    viewRlNewcardOpenbank = null;
  }
}
