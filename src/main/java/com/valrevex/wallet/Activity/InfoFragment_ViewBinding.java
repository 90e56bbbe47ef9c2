/*
 * Connects InfoFragment to the views of its inflated layout. The constructor looks up each view by
 * id, stores five of them in the fragment's fields and sends clicks from eleven of them to the
 * fragment's single onClick. The clickable views are also kept here so that unbind can detach
 * their listeners. unbind must run once, after the binding is created; a second call throws.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

/**
 * Binds InfoFragment's header and progress views against its inflated root and routes the clicks
 * on the header, name, phone and the eight menu rows to its onClick(View).
 */
public class InfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this is also how a second unbind call is detected.
     */
    private InfoFragment target;

    /**
     * Only the clickable views are kept, because unbind needs them to remove their listeners.
     * tvProgress and tvAuth are not kept.
     */
    private View ivInfoHeaderView;
    private View tvInfoNameView;
    private View tvInfoPhoneView;
    private View llInfoLoanProgressView;
    private View llInfoLoanAuthView;
    private View llNeedRepayView;
    private View llBanckcardView;
    private View llLoanRecordView;
    private View llHelpView;
    private View llMyRedpacketView;
    private View llMyFriendsView;

    @UiThread
    public InfoFragment_ViewBinding(final InfoFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_info_header, "field 'ivHeader' and method 'onClick'");
        // castView throws if the view found is not an ImageView, naming the field in the message.
        target.ivHeader = Utils.castView(view, R.id.iv_info_header, "field 'ivHeader'", ImageView.class);
        ivInfoHeaderView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the main thread has
        // handled the previous one. This applies across all listeners of this kind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info_name, "field 'tvName' and method 'onClick'");
        target.tvName = Utils.castView(view, R.id.tv_info_name, "field 'tvName'", TextView.class);
        tvInfoNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info_phone, "field 'tvPhone' and method 'onClick'");
        target.tvPhone = Utils.castView(view, R.id.tv_info_phone, "field 'tvPhone'", TextView.class);
        tvInfoPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two text views are display only, so they are bound without a listener and not kept
        // here.
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_info_loan_progress, "field 'tvProgress'", TextView.class);
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_info_auth_progress, "field 'tvAuth'", TextView.class);
        // The rows have no field in the fragment. Only their clicks are bound, and all eleven go
        // to the same onClick, which has to tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_info_loan_progress, "method 'onClick'");
        llInfoLoanProgressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info_loan_auth, "method 'onClick'");
        llInfoLoanAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_need_repay, "method 'onClick'");
        llNeedRepayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_banckcard, "method 'onClick'");
        llBanckcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_loan_record, "method 'onClick'");
        llLoanRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
        llHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_redpacket, "method 'onClick'");
        llMyRedpacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_friends, "method 'onClick'");
        llMyFriendsView = view;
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
        InfoFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above fails on any later call.
        this.target = null;

        // Clears the fragment's references, so it no longer points at views from a destroyed
        // layout.
        target.ivHeader = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvProgress = null;
        target.tvAuth = null;

        // Each listener captures the fragment, so it is removed before the view reference is
        // dropped.
        ivInfoHeaderView.setOnClickListener(null);
        ivInfoHeaderView = null;
        tvInfoNameView.setOnClickListener(null);
        tvInfoNameView = null;
        tvInfoPhoneView.setOnClickListener(null);
        tvInfoPhoneView = null;
        llInfoLoanProgressView.setOnClickListener(null);
        llInfoLoanProgressView = null;
        llInfoLoanAuthView.setOnClickListener(null);
        llInfoLoanAuthView = null;
        llNeedRepayView.setOnClickListener(null);
        llNeedRepayView = null;
        llBanckcardView.setOnClickListener(null);
        llBanckcardView = null;
        llLoanRecordView.setOnClickListener(null);
        llLoanRecordView = null;
        llHelpView.setOnClickListener(null);
        llHelpView = null;
        llMyRedpacketView.setOnClickListener(null);
        llMyRedpacketView = null;
        llMyFriendsView.setOnClickListener(null);
        llMyFriendsView = null;
    }
}
