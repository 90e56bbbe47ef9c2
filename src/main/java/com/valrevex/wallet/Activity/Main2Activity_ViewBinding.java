/*
 * Connects Main2Activity's title bar, view pager and bottom bar to its fields. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the three fields and may be
 * called only once.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.ButtonBottomBar;
import com.valrevex.wallet.View.MyViewPager;
import com.valrevex.wallet.View.Titlebar;

/**
 * Binds Main2Activity's title bar, view pager and bottom bar.
 */
public class Main2Activity_ViewBinding implements Unbinder {
    private Main2Activity target;

    @UiThread
    public Main2Activity_ViewBinding(Main2Activity target) {
        // The decor view holds the whole content, so all three ids are searched there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Main2Activity_ViewBinding(Main2Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", Titlebar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'viewPager'", MyViewPager.class);
        target.bottomButtonBar = Utils.findRequiredViewAsType(source, R.id.bottom_button_bar, "field 'bottomButtonBar'", ButtonBottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Main2Activity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.viewPager = null;
        target.bottomButtonBar = null;
    }
}
