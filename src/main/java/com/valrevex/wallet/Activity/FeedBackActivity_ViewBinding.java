/*
 * Assigns FeedBackActivity's ten annotated view fields from the layout, searching the activity's
 * decor view when no source view is given. No listeners are bound here, because FeedBackActivity
 * sets its own in initViews. unbind nulls the same fields and throws if it is called a second
 * time.
 */
package com.valrevex.wallet.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with the quoted field name if the id is missing or has the wrong type, so
     * a layout change shows up at bind time.
     */
    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.feed_back_title_bar, "field 'titleBar'", Titlebar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_feed_back_content, "field 'etContent'", EditText.class);
        target.llAddImg = Utils.findRequiredViewAsType(source, R.id.ll_feed_back_add_img, "field 'llAddImg'", LinearLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_feed_back_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_feed_back_2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_feed_back_3, "field 'iv3'", ImageView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_feed_back_commit, "field 'btnCommit'", Button.class);

        target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_feed_back_1, "field 'rl1'", RelativeLayout.class);
        target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_feed_back_2, "field 'rl2'", RelativeLayout.class);
        target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_feed_back_3, "field 'rl3'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.titleBar = null;
        target.etContent = null;
        target.llAddImg = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.btnCommit = null;
        target.rl1 = null;
        target.rl2 = null;
        target.rl3 = null;
    }
}
