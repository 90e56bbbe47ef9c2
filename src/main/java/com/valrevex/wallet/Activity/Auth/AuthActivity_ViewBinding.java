/*
 * Wires the three clickable views of AuthActivity to its single click method and removes that
 * wiring on unbind. The views are kept in fields only so that unbind can clear their listeners.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthActivity_ViewBinding implements Unbinder {
    private AuthActivity target;

    private View leftIconView;
    private View baseAuthView;
    private View otherAuthView;

    @UiThread
    public AuthActivity_ViewBinding(AuthActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthActivity_ViewBinding(final AuthActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
        leftIconView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks across bound views, so a
        // quick double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.base_auth, "method 'click'");
        baseAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.other_auth, "method 'click'");
        otherAuthView = view;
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
        // target doubles as the bound flag, so a second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous listener's hold on the activity through
        // target.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        baseAuthView.setOnClickListener(null);
        baseAuthView = null;
        otherAuthView.setOnClickListener(null);
        otherAuthView = null;
    }
}
