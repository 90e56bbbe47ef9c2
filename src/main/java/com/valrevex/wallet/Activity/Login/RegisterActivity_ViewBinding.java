/*
 * Binds the registration screen's views into the activity's fields and routes every click to the
 * activity's single onClick handler. The constructor looks up every view by id, assigns it to the
 * field, and attaches a debouncing listener to clickable views while keeping its own reference to
 * each one. unbind reverses all of this once: it clears the activity fields, detaches the
 * listeners and drops its own references, so the activity no longer holds the view tree.
 */
package com.valrevex.wallet.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

/**
 * The View fields are kept only so unbind can detach the listeners; the back icon has no field on
 * the activity, so this is its only reference.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;
    private View licenseTvView;
    private View registerBtnView;
    private View codeBtnView;
    private View showImgView;
    private View showImg1View;
    private View leftIconView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Binding against the window's decor view lets the lookups find every view of the content
        // set on the activity, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        target.licenseCheck = Utils.findRequiredViewAsType(source, R.id.license_cb, "field 'licenseCheck'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.license_tv, "field 'licenseTv' and method 'onClick'");
        target.licenseTv = Utils.castView(view, R.id.license_tv, "field 'licenseTv'", TextView.class);
        licenseTvView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, which keeps a double tap from registering twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
        target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'pwdEdt'", EditText.class);
        target.newPwdEdt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPwdEdt'", EditText.class);
        target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEdt'", EditText.class);
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClick'");
        target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
        codeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_img, "field 'showImg' and method 'onClick'");
        target.showImg = Utils.castView(view, R.id.show_img, "field 'showImg'", ImageView.class);
        showImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.show1_img, "field 'showImg1' and method 'onClick'");
        target.showImg1 = Utils.castView(view, R.id.show1_img, "field 'showImg1'", ImageView.class);
        showImg1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is bound only for its click listener; onClick must tell it apart from the
        // others by view id.
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onClick'");
        leftIconView = view;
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
        // Nulling this.target first makes a second call reach the exception branch instead of
        // clearing the activity twice.
        RegisterActivity target = this.target;
        if(target != null) {
            this.target = null;
            target.licenseCheck = null;
            target.licenseTv = null;
            target.registerBtn = null;
            target.pwdEdt = null;
            target.newPwdEdt = null;
            target.codeEdt = null;
            target.phoneEdt = null;
            target.codeBtn = null;
            target.showImg = null;
            target.showImg1 = null;
            // Detaching the listeners matters because each anonymous listener captures the
            // activity and would keep it reachable from the views.
            licenseTvView.setOnClickListener(null);
            licenseTvView = null;
            registerBtnView.setOnClickListener(null);
            registerBtnView = null;
            codeBtnView.setOnClickListener(null);
            codeBtnView = null;
            showImgView.setOnClickListener(null);
            showImgView = null;
            showImg1View.setOnClickListener(null);
            showImg1View = null;
            leftIconView.setOnClickListener(null);
            leftIconView = null;
        } else {
            // Calling unbind twice is treated as a programming error and not ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
