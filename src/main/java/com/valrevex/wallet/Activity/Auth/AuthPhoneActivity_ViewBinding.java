/*
 * Wires AuthPhoneActivity's views for ButterKnife. The constructor looks up each bound view in the
 * source view, assigns it to the activity's field, and attaches debounced click listeners that
 * send code_btn, info_help and submit_btn clicks to onClick; unbind undoes this. The one-argument
 * constructor uses the window's decor view as the source, so the content view must already be set.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class AuthPhoneActivity_ViewBinding implements Unbinder {
  private AuthPhoneActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; submit_btn gets a listener
   * but has no field on the activity.
   */
  private View viewCodeBtn;

  private View viewInfoHelp;

  private View viewSubmitBtn;

  @UiThread
  public AuthPhoneActivity_ViewBinding(AuthPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthPhoneActivity_ViewBinding(final AuthPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.auth_phone_num, "field 'phoneEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwdEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEdt'", EditText.class);
    // findRequiredView fails with the quoted description if the id is missing from the layout,
    // naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
    viewCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.auth_phone_title_bar, "field 'titleBar'", Titlebar.class);
    view = Utils.findRequiredView(source, R.id.info_help, "field 'helpView' and method 'onClick'");
    target.helpView = Utils.castView(view, R.id.info_help, "field 'helpView'", ImageView.class);
    viewInfoHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthPhoneActivity target = this.target;
    // Bindings work only once: target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.pwdEdt = null;
    target.codeEdt = null;
    target.codeBtn = null;
    target.titleBar = null;
    target.helpView = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewCodeBtn.setOnClickListener(null);
    viewCodeBtn = null;
    viewInfoHelp.setOnClickListener(null);
    viewInfoHelp = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
