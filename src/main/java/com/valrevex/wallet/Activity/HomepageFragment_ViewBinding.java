/*
 * Binds the fragment's loan button from a given root view and clears it on unbind. Only the
 * constructor that takes an explicit source view exists, because a fragment has no window of its
 * own to search.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class HomepageFragment_ViewBinding implements Unbinder {
    private HomepageFragment target;

    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
        this.target = target;

        target.btnLoan = Utils.findRequiredViewAsType(source, R.id.btn_loan, "field 'btnLoan'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomepageFragment target = this.target;
        // Clearing the target before the field makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLoan = null;
    }
}
