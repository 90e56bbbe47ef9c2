/*
 * Wires BaoFuResultActivity's annotated fields to views in its layout and routes clicks on the
 * loan button to its click method. The one-argument constructor searches the activity's decor
 * view. unbind clears every field and the button listener, and may run only once.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class BaoFuResultActivity_ViewBinding implements Unbinder {
    private BaoFuResultActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View view;

    @UiThread
    public BaoFuResultActivity_ViewBinding(BaoFuResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoFuResultActivity_ViewBinding(BaoFuResultActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.bao_fu_result_title_bar, "field 'titleBar'", Titlebar.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_baofu_result_img, "field 'ivImg'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_baofu_result_desc, "field 'tvResult'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_baofu_result_money, "field 'tvMoney'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_baofu_result_date, "field 'tvDate'", TextView.class);
        // Looked up once as a plain View because it serves both the btnLoan field and the click
        // binding. castView then checks that it is a Button.
        View loanView = Utils.findRequiredView(source, R.id.btn_baofu_result_loan, "field 'btnLoan' and method 'click'");
        target.btnLoan = Utils.castView(loanView, R.id.btn_baofu_result_loan, "field 'btnLoan'", Button.class);
        view = loanView;
        // The debouncing listener forwards to click(View), which switches on the clicked view's
        // id.
        loanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll_money_and_date, "field 'll'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaoFuResultActivity target = this.target;
        // A second unbind, or one after target was cleared, fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivImg = null;
        target.tvResult = null;
        target.tvMoney = null;
        target.tvDate = null;
        target.btnLoan = null;
        target.ll = null;

        view.setOnClickListener(null);
        view = null;
    }
}
