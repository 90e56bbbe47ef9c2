/*
 * Shows one web page with JavaScript on and puts the title the page reports into the header. The
 * back icon steps through the WebView's own history first and closes the screen only when no
 * earlier page is left.
 */
package com.valrevex.wallet.Activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;

/**
 * A message shown as a web page: the URL comes in the "key_msg_url" extra, the title from the
 * page.
 */
public class MsgActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The title can change as each page loads, so the header follows whichever page is
                // showing.
                title.setText(pageTitle);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("key_msg_url"));
    }

    @OnClick(R.id.left_icon)
    void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released along with
        // the screen.
        webView.destroy();
        super.onDestroy();
    }
}
