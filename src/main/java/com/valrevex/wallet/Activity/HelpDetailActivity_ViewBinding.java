/*
 * Binds the help-detail screen's title bar and web view into the activity's fields. A constructor
 * looks each view up by id under a root view and stores it in the target, and unbind nulls those
 * same fields.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class HelpDetailActivity_ViewBinding implements Unbinder {
    private HelpDetailActivity target;

    @UiThread
    public HelpDetailActivity_ViewBinding(HelpDetailActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpDetailActivity_ViewBinding(HelpDetailActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.help_detail_titlebar, "field 'titlebar'", Titlebar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.help_detail_webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpDetailActivity target = this.target;
        // A second unbind call fails here because the first call already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.webView = null;
    }
}
