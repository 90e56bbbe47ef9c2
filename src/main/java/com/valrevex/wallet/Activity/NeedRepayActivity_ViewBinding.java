/*
 * Wires NeedRepayActivity to its layout. The constructor resolves every view from the root it is
 * given, which is the window's decor view when none is passed, and fails on any missing id. Each
 * click target gets a DebouncingOnClickListener that forwards to click, where the view id picks
 * the action. unbind reverses this by nulling the activity's fields and detaching each listener,
 * and it may run only once.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

/**
 * Binds NeedRepayActivity's three TextViews and routes three clicks to its click method. The
 * checkDetailView, doRepayView and leftIconView fields keep the clicked views so unbind can
 * detach their listeners.
 */
public class NeedRepayActivity_ViewBinding implements Unbinder {
    private NeedRepayActivity target;

    private View checkDetailView;
    private View doRepayView;
    private View leftIconView;

    @UiThread
    public NeedRepayActivity_ViewBinding(NeedRepayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NeedRepayActivity_ViewBinding(final NeedRepayActivity target, View source) {
        this.target = target;

        View view;
        // The check-detail view is both a field and a click target, so it is looked up once with
        // findRequiredView and then cast, rather than found twice.
        view = Utils.findRequiredView(source, R.id.tv_need_repay_check_detail, "field 'tvCheckDetai' and method 'click'");
        target.tvCheckDetai = Utils.castView(view, R.id.tv_need_repay_check_detail, "field 'tvCheckDetai'", TextView.class);
        checkDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_need_repay_money, "field 'tvMoney'", TextView.class);
        // ll_do_repay and left_icon have no field on the activity; they are found only to attach
        // listeners, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.ll_do_repay, "method 'click'");
        doRepayView = view;
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // so a quick double tap does not start BaoFuPayActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
        leftIconView = view;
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
        NeedRepayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCheckDetai = null;
        target.tvTitle = null;
        target.tvMoney = null;

        // Each listener is removed before its reference is dropped, so the views no longer point
        // back into the unbound activity.
        checkDetailView.setOnClickListener(null);
        checkDetailView = null;
        doRepayView.setOnClickListener(null);
        doRepayView = null;
        leftIconView.setOnClickListener(null);
        leftIconView = null;
    }
}
