/*
 * Fills AuthBankCardActivity's four view fields from the layout and routes taps on the submit
 * button and bank row to its click method. unbind clears both the fields and the listeners, after
 * which the binding cannot be reused.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class AuthBankCardActivity_ViewBinding implements Unbinder {
    private AuthBankCardActivity target;

    private View submitBtnView;
    private View bankLayoutView;

    @UiThread
    public AuthBankCardActivity_ViewBinding(AuthBankCardActivity target) {
        // Searches from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthBankCardActivity_ViewBinding(final AuthBankCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not the requested
        // type, so a layout mismatch fails at bind time instead of as a later null access.
        target.bankEdt = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bankEdt'", TextView.class);
        target.cardEdt = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardEdt'", EditText.class);
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEdt'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.auth_bank_title_bar, "field 'titleBar'", Titlebar.class);
        // The string only labels the error message, naming click as the method this view was
        // required for.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bank_layout, "method 'click'");
        bankLayoutView = view;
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
        // Copies target to a local before marking the binding cleared, so the activity's fields
        // can still be nulled; a second call finds null and throws.
        AuthBankCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bankEdt, cardEdt, phoneEdt and titleBar are null, so any later
        // access to them from the activity fails.
        target.bankEdt = null;
        target.cardEdt = null;
        target.phoneEdt = null;
        target.titleBar = null;

        // Each listener is removed before its view field is dropped, releasing the listener's
        // reference to target.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        bankLayoutView.setOnClickListener(null);
        bankLayoutView = null;
    }
}
