/*
 * Binds the reset screen's two password fields and reset button into the activity and sends clicks
 * on the reset button and back icon to its click method. The constructor looks up each view by id
 * and attaches debouncing listeners, keeping the clickable views so unbind can detach them. unbind
 * clears everything once and throws if called again.
 */
package com.valrevex.wallet.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class ResetActivity_ViewBinding implements Unbinder {
    private ResetActivity target;
    /**
     * Kept only so unbind can remove the click listeners; the back icon has no activity field, so
     * this is its sole reference.
     */
    private View resetBtnView;
    private View leftIconView;

    @UiThread
    public ResetActivity_ViewBinding(ResetActivity target) {
        // Looks up views under the window's decor view, so the layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetActivity_ViewBinding(final ResetActivity target, View source) {
        this.target = target;

        target.passEdt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passEdt'", EditText.class);
        target.newPassEdt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPassEdt'", EditText.class);
        // The lookup throws if the id is missing, and the quoted text only names the binding in
        // that error.
        View view = Utils.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'click'");
        target.resetBtn = Utils.castView(view, R.id.reset_btn, "field 'resetBtn'", Button.class);
        resetBtnView = view;
        // Drops a repeat click that arrives before the first is handled, so one tap cannot start
        // two password changes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
        leftIconView = view;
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
        ResetActivity target = this.target;
        if(target != null) {
            // Clearing target first makes any later unbind call hit the exception branch.
            this.target = null;
            target.passEdt = null;
            target.newPassEdt = null;
            target.resetBtn = null;
            // Removing the listeners breaks the path from the views back to the activity that each
            // anonymous listener captures.
            resetBtnView.setOnClickListener(null);
            resetBtnView = null;
            leftIconView.setOnClickListener(null);
            leftIconView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
