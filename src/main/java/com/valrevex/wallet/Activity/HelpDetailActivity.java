/*
 * Shows a help page in a WebView, loading the URL passed in the "key_help_detail" extra. Before
 * loading, it enables JavaScript and DOM storage and exposes a JsBridge to page scripts as
 * "android". It also installs clients that keep same-origin links inside the view and send other
 * links to an external viewer. File-chooser requests from the page are captured into two fields,
 * and onDestroy detaches and destroys the WebView.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.base.JsBridge;
import com.valrevex.wallet.util.AppUtils;

import java.lang.ref.WeakReference;

public class HelpDetailActivity extends BaseActivity {


    @BindView(R.id.help_detail_titlebar)
    Titlebar titlebar;
    @BindView(R.id.help_detail_webview)
    WebView webView;

    private WeakReference<Activity> activityRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_help_detail);
            ButterKnife.bind(this);
            activityRef = new WeakReference<Activity>(this);

            initTitleBar();

            // Settings and clients are set before loadUrl so the first page already has the bridge
            // and the link handling.
            configureWebView();

            setWebClients();

            if (getIntent() != null) {
                // The same extra is read again in shouldOverrideUrlLoading as the origin that
                // links are compared against.
                String helpDetailUrl = getIntent().getStringExtra("key_help_detail");

                webView.loadUrl(helpDetailUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWebClients() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the help page's own scheme and host load here, with the bridge; other links
                // open in the browser.
                if (AppUtils.isSameOrigin(url, getIntent().getStringExtra("key_help_detail"))) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true tells the WebView the app handled the navigation itself;
                // same-origin links are loaded explicitly above.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Only stores the callback; no chooser is shown
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                fileCallbackArray = filePath;
                return true;
            }

            // These overloads carry no @Override since WebChromeClient's public API does not
            // declare them; each one sets fileCallback.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                fileCallback = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileCallback = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileCallback = valueCallback;
            }

        });
    }

    /**
     * Set by the chrome client callbacks; fileCallbackArray holds the multi-file form.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbackArray;

    private void configureWebView() {
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Enable JS
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as window.android.
        webView.addJavascriptInterface(new JsBridge(this), "android");

    }

    private void initTitleBar() {
        titlebar.setTitle(AppUtils.getResString(R.string.help_detail_titlebar));
        titlebar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is taken out of its parent before destroy, then set to null so later code sees
        // it as gone.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
