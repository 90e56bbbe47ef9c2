/*
 * Binds the help menu's phone number text, grid and title bar into the activity's fields, and
 * clears them on unbind. Each lookup is required, so a layout missing one of these ids makes the
 * constructor throw instead of leaving a null field.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class HelpMainActivity_ViewBinding implements Unbinder {
    private HelpMainActivity target;

    @UiThread
    public HelpMainActivity_ViewBinding(HelpMainActivity target) {
        // Searches from the decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpMainActivity_ViewBinding(HelpMainActivity target, View source) {
        this.target = target;

        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tvNum'", TextView.class);
        target.gvMain = Utils.findRequiredViewAsType(source, R.id.gv_help_main, "field 'gvMain'", GridView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.help_main_titlebar, "field 'titlebar'", Titlebar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpMainActivity target = this.target;
        // The target is cleared first, so a repeated unbind throws rather than nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNum = null;
        target.gvMain = null;
        target.titlebar = null;
    }
}
