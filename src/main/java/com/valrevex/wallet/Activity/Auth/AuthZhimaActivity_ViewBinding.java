/*
 * Looks up AuthZhimaActivity's annotated views in the given root and assigns them to its fields;
 * the one-argument constructor uses the window's decor view as that root. Clicks on the commit and
 * back views go through DebouncingOnClickListener to onClick and back. unbind reverses all of
 * this, clearing the fields and both listeners, and a second call throws.
 */
package com.valrevex.wallet.Activity.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevex.wallet.R;

public class AuthZhimaActivity_ViewBinding implements Unbinder {
	private AuthZhimaActivity target;

	private View backView;
	private View commitView;

	@UiThread
	public AuthZhimaActivity_ViewBinding(AuthZhimaActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AuthZhimaActivity_ViewBinding(final AuthZhimaActivity target, View source) {
		this.target = target;

		View view;
		target.etName = Utils.findRequiredViewAsType(source, R.id.zhima_name, "field 'etName'", EditText.class);
		target.etCard = Utils.findRequiredViewAsType(source, R.id.zhima_idcard, "field 'etCard'", EditText.class);
		// The commit view is looked up once and serves as both the btnCommit field and the onClick
		// source, so the error text names both in case the view is missing.
		view = Utils.findRequiredView(source, R.id.zhima_commit, "field 'btnCommit' and method 'onClick'");
		target.btnCommit = Utils.castView(view, R.id.zhima_commit, "field 'btnCommit'", Button.class);
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
		target.ll = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.left_icon, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.back();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AuthZhimaActivity target = this.target;
		// A null target means unbind already ran, so repeat calls fail instead of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.etName = null;
		target.etCard = null;
		target.btnCommit = null;
		target.webView = null;
		target.ll = null;

		commitView.setOnClickListener(null);
		commitView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
