/*
 * Connects SettingActivity to its layout. It finds each view by id under a root view, stores the
 * titlebar, toggle, modify row and lock label in the activity's fields, and routes clicks on five
 * views to SettingActivity.onClick. Each click listener is a DebouncingOnClickListener, which
 * drops further clicks that arrive while one is still being handled. unbind undoes this work once,
 * clearing the activity fields and removing every listener it set.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class SettingActivity_ViewBinding implements Unbinder{
    /**
     * The constructor sets this and unbind clears it; null means the bindings have already been
     * released.
     */
    private SettingActivity target;

    /**
     * These are kept only so unbind can remove their click listeners, since the feedback, grade
     * and logout views have no field in the activity.
     */
    private View ivSettingView;
    private View modifyPsdView;
    private View feedbackView;
    private View gradeView;
    private View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity activity) {
        // With no root view given, views are looked up under the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity activity, View source) {
        target = activity;
        activity.titlebar = Utils.findRequiredViewAsType(source, R.id.setting_titlebar, "field 'titlebar'", Titlebar.class);

        View view;
        // Utils.findRequiredView throws, naming this field and method, when the id is not found in
        // the source. So a layout missing any bound view fails here, not later.
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv' and method 'onClick'");
        activity.iv = Utils.castView(view, R.id.iv_setting, "field 'iv'", ImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_modifypsd, "field 'll_modifypsd' and method 'onClick'");
        activity.ll_modifypsd = Utils.castView(view, R.id.ll_setting_modifypsd, "field 'll_modifypsd'", LinearLayout.class);
        modifyPsdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_setting_lock, "field 'tvLock'", TextView.class);
        // These three views are bound for clicks only and are not assigned to activity fields.
        view = Utils.findRequiredView(source, R.id.ll_setting_feedback, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_grade, "method 'onClick'");
        gradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_logout, "method 'onClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call throws IllegalStateException because target is already null.
        SettingActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The activity fields are nulled and each stored view loses its listener, so no view
            // keeps a path back to the activity.
            target = null;
            activity.titlebar = null;
            activity.iv = null;
            activity.ll_modifypsd = null;
            activity.tvLock = null;
            ivSettingView.setOnClickListener(null);
            ivSettingView = null;
            modifyPsdView.setOnClickListener(null);
            modifyPsdView = null;
            feedbackView.setOnClickListener(null);
            feedbackView = null;
            gradeView.setOnClickListener(null);
            gradeView = null;
            logoutView.setOnClickListener(null);
            logoutView = null;
        }
    }
}
