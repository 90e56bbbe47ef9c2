/*
 * Fills LoginActivity's view fields from a root view and sends clicks on the two text links, the
 * two password icons and the login button to one onClick. The one-argument constructor searches
 * the window's decor view, the other any given root. unbind() undoes the constructor: it nulls the
 * activity's fields, then removes each stored listener, and refuses to run a second time.
 */
package com.valrevex.wallet.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrevex.wallet.R;

/**
 * Binds LoginActivity's views and routes their clicks to onClick. Each clicked view is kept so
 * unbind() can detach its listener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected.
   */
  private LoginActivity target;

  /**
   * These five references exist only so unbind() can remove their listeners; loginView has no
   * matching activity field.
   */
  private View registerView;
  private View forgetView;
  private View loginView;
  private View clearView;
  private View showView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View panelView) {
    this.target = target;
    View registerTvView;
    // findRequiredView fails with the given description if the id is missing, and castView checks
    // the view is a TextView before assigning it.
    registerTvView=butterknife.internal.Utils.findRequiredView(panelView, R.id.register_tv, "field 'registerTv' and method 'onClick'");
    target.registerTv = butterknife.internal.Utils.castView(registerTvView, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerView = registerTvView;
    // Each anonymous listener holds the final target, which ties the view to the activity until
    // unbind() removes the listener.
    registerTvView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });


    View forgetTvView;
    forgetTvView=butterknife.internal.Utils.findRequiredView(panelView, R.id.forget_tv, "field 'forgetTv' and method 'onClick'");
    target.forgetTv = butterknife.internal.Utils.castView(forgetTvView, R.id.forget_tv, "field 'forgetTv'", TextView.class);
    forgetView = forgetTvView;
    forgetTvView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });


    // The phone and password fields are looked up by type and get no listener, since onClick does
    // not handle them.
    target.phoneEdt = butterknife.internal.Utils.findRequiredViewAsType(panelView, R.id.phone_et, "field 'phoneEdt'", TextView.class);
    target.passwordEdt = butterknife.internal.Utils.findRequiredViewAsType(panelView, R.id.password_et, "field 'passwordEdt'", TextView.class);

    View clearImgView;
    clearImgView=butterknife.internal.Utils.findRequiredView(panelView, R.id.clear_img, "field 'clearImg' and method 'onClick'");
    target.clearImg = butterknife.internal.Utils.castView(clearImgView, R.id.clear_img, "field 'clearImg'", ImageView.class);
    clearView = clearImgView;
    clearImgView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });


    View showImgView;
    showImgView=butterknife.internal.Utils.findRequiredView(panelView, R.id.show_img, "field 'showImg' and method 'onClick'");
    target.showImg = butterknife.internal.Utils.castView(showImgView, R.id.show_img, "field 'showImg'", ImageView.class);
    showView = showImgView;
    showImgView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });


    View loginBtnView;
    // login_btn is bound to the method only, so it is stored for unbind but not written to the
    // activity.
    loginBtnView=butterknife.internal.Utils.findRequiredView(panelView, R.id.login_btn, "method 'onClick'");
    loginView = loginBtnView;
    loginBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });


  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the activity's fields are still
    // nulled through it.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerTv = null;
    target.forgetTv = null;
    target.phoneEdt = null;
    target.passwordEdt = null;
    target.clearImg = null;
    target.showImg = null;
    // Removing each listener drops the anonymous listener and with it the last hold on the
    // activity.
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    showView.setOnClickListener(null);
    showView = null;
  }
}
