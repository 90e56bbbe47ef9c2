/*
 * Assigns AuthBaseActivity's five state TextViews from the layout and attaches debounced click
 * listeners to six views, the back icon and five auth rows, each calling the same click method.
 * unbind reverses this: it nulls the five fields, then removes and drops each listener, and
 * refuses a second call.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthBaseActivity_ViewBinding implements Unbinder {
    private AuthBaseActivity target;

    private View leftIconView;
    private View auth0LayoutView;
    private View auth1LayoutView;
    private View auth2LayoutView;
    private View auth3LayoutView;
    private View auth4LayoutView;

    @UiThread
    public AuthBaseActivity_ViewBinding(AuthBaseActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthBaseActivity_ViewBinding(final AuthBaseActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not a TextView, naming the field
        // in the message, so the five state views are never left null after construction.
        target.auth0State = Utils.findRequiredViewAsType(source, R.id.auth0_state, "field 'auth0State'", TextView.class);
        target.auth1State = Utils.findRequiredViewAsType(source, R.id.auth1_state, "field 'auth1State'", TextView.class);
        target.auth2State = Utils.findRequiredViewAsType(source, R.id.auth2_state, "field 'auth2State'", TextView.class);
        target.auth3State = Utils.findRequiredViewAsType(source, R.id.auth3_state, "field 'auth3State'", TextView.class);
        target.auth4State = Utils.findRequiredViewAsType(source, R.id.auth4_state, "field 'auth4State'", TextView.class);
        // The string only labels the error message, naming click as the method this view was
        // required for.
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'click'");
        leftIconView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks across bound views, so a fast
        // double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // All five rows share click, which tells them apart by v.getId(); a row whose id has no
        // case in that switch gets no action.
        view = Utils.findRequiredView(source, R.id.auth0_layout, "method 'click'");
        auth0LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth1_layout, "method 'click'");
        auth1LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth2_layout, "method 'click'");
        auth2LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth3_layout, "method 'click'");
        auth3LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth4_layout, "method 'click'");
        auth4LayoutView = view;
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
        // Copies target to a local, then marks the binding cleared; a second unbind finds null and
        // throws "Bindings already cleared.".
        AuthBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's state views are unreachable through its fields, so unbind must
        // only run once the activity is done with them.
        target.auth0State = null;
        target.auth1State = null;
        target.auth2State = null;
        target.auth3State = null;
        target.auth4State = null;

        // Each listener is removed before its view field is nulled, so no view keeps a listener
        // that still points at the activity.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        auth0LayoutView.setOnClickListener(null);
        auth0LayoutView = null;
        auth1LayoutView.setOnClickListener(null);
        auth1LayoutView = null;
        auth2LayoutView.setOnClickListener(null);
        auth2LayoutView = null;
        auth3LayoutView.setOnClickListener(null);
        auth3LayoutView = null;
        auth4LayoutView.setOnClickListener(null);
        auth4LayoutView = null;
    }
}
