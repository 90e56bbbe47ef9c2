/*
 * Collects a name and ID number, checks them, and posts them with the saved token through
 * MainApp.getApi().zhimaAuth. On a success response it hides the form and loads the returned page
 * in the WebView. The page then drives the flow through the JavaScript object registered as
 * "android": it can read the token, and by calling jumpToOCRActivity it sets the user's zm value
 * to 1, opens AuthSuccessActivity with the three values taken from the launching Intent, and
 * closes this screen. Links on the page stay in the WebView only when their host matches the
 * loaded page's host.
 */
package com.valrevex.wallet.Activity.Auth;

import io.reactivex.Observer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.ZhimaResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

import java.lang.ref.WeakReference;

public class AuthZhimaActivity extends BaseActivity {

    private static final String TAG = "AuthZhimaActivity";

    @BindView(R.id.zhima_name)
    EditText etName;

    @BindView(R.id.zhima_idcard)
    EditText etCard;

    @BindView(R.id.zhima_commit)
    Button btnCommit;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.ll_main)
    LinearLayout ll;

    /**
     * These three values are read from the launching Intent only when it carries
     * "key_auth_is_choice_money"; otherwise they stay false, 0 and 0. They are passed on unchanged
     * to AuthSuccessActivity.
     */
    private boolean isChoiceMoney = false;//是否选择金额过来的
    private int day = 0;//所需天数
    private int needMoney = 0;//所需金额


    /**
     * Held weakly so that the JavaScript bridge can finish this activity.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set in onNext just before the page loads; its host decides which later links stay inside the
     * WebView.
     */
    private String zmUrl;//服务器给出的授权页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_zhima);

        // Must run before setupWebViewSettings, because that method uses the bound webView field.
        ButterKnife.bind(this);

        activityRef = new WeakReference<Activity>(this);

        // The day and money extras are read only inside this branch. For example, an Intent that
        // carries only "key_auth_need_day"=7 still leaves day at 0.
        if (getIntent() != null && getIntent().hasExtra("key_auth_is_choice_money")){
            isChoiceMoney = getIntent().getBooleanExtra("key_auth_is_choice_money",false);
            if (getIntent().hasExtra("key_auth_need_day"))
                day = getIntent().getIntExtra("key_auth_need_day",0);
            if (getIntent().hasExtra("key_auth_need_money"))
                needMoney = getIntent().getIntExtra("key_auth_need_money",0);
        }

        // JavaScript and the bridge are set up here, before any page loads; the first load happens
        // only after a successful submit.
        setupWebViewSettings();

        setupWebViewClients();
    }

    /**
     * Checks run in order: empty name, empty card, then ID format, and only the first failure
     * shows a toast. onClick passes the same trimmed field text that the emptiness checks read.
     */
    private void validateAndSubmit(String name, String idCard) {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            AppUtils.showToast(getResources().getString(R.string.auth_name_is_empty));
        } else if (TextUtils.isEmpty(etCard.getText().toString().trim())) {
            AppUtils.showToast(getResources().getString(R.string.auth_card_is_empty));
        } else if (!AppUtils.isIdCard(idCard)) {
            AppUtils.showToast(getResources().getString(R.string.auth_card_is_error));
        } else {
            submitZhimaAuth(name, idCard);
        }
    }

    private void submitZhimaAuth(String name, String idCard) {
        // The progress dialog stays up until onNext or onError hides it.
        showDialog();
        // The token comes from SpUtils under "token", or "" if none is saved. The request runs on
        // the io scheduler and results come back on the main thread, because onNext changes views.
        MainApp.getApi().zhimaAuth(SpUtils.getString("token", ""),
                name, idCard)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<ZhimaResp>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                    // Passes the Disposable to the base class's cancelAtDestroy; no other handle
                    // to the request is kept here.
                    cancelAtDestroy(d);
                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull ZhimaResp zhimaResp) {
                    hideDialog();
                    // On success the WebView replaces the form. zmUrl is stored before loadUrl so
                    // that the host check in shouldOverrideUrlLoading has a reference from the
                    // first redirect on. On failure the server's description is shown and the form
                    // stays for another try.
                    if (zhimaResp.isSuccess()) {
                        webView.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                        String url = zhimaResp.getBiz().getZmurl();
                        zmUrl = url;
                        LogUtils.i(TAG, "zmurl ... " + zhimaResp.getBiz().getZmurl());
                        webView.loadUrl(url);
                    } else {
                        AppUtils.showToast(zhimaResp.getDescription());
                    }
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    hideDialog();
                    // Any network or parsing error shows the same generic message and leaves the
                    // form in place.
                    AppUtils.showToast(AppUtils.getString(R.string.connect_error));
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @OnClick(R.id.left_icon)
    public void back() {
        // Hides the keyboard using the name field's window token before finishing. onBackPressed
        // also routes here, so system back closes the screen instead of stepping back through
        // WebView history.
        final InputMethodManager imm = (InputMethodManager) AuthZhimaActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            imm.hideSoftInputFromWindow(etName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // 关闭软键盘
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.zhima_commit)
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.zhima_commit:
                // The event is logged before validation, so every tap is counted, including taps
                // with invalid input.
                MobclickAgent.onEvent(this, "page_zmxy_click");
                String name = etName.getText().toString().trim();
                String cardId = etCard.getText().toString().trim();
                validateAndSubmit(name, cardId);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy() and the field is then set to
        // null.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // Page timing started here is ended by the matching calls in onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    private void setupWebViewClients() {

        webView.setWebViewClient(new WebViewClient() {
            // Hosts are compared ignoring case, so a link whose host differs from the
            // authorization page's host only in letter case loads in place. Any other host goes to
            // an ACTION_VIEW Intent; if no app handles it, the exception is printed and the link
            // is dropped. Returning true keeps the WebView from loading the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 桥接的WebView只打开授权页所在站点的链接，其他站点交给系统浏览器
                if (Uri.parse(zmUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });


        // Each file-chooser callback the page supplies is stored in the fields at the end of the
        // class, and a new request replaces the one stored before.
        webView.setWebChromeClient(new WebChromeClient() {
            // These overloads carry no @Override because the public WebChromeClient API does not
            // declare them.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadMessage = valueCallback;
            }


            // Returning true tells the WebView that this client has taken over the chooser
            // request.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                return true;
            }
        });
    }

    private void setupWebViewSettings() {

        // 设置滚动条的样式
        webView.setVerticalScrollbarOverlay(true);

        // 使用localStorage则必须打开
        webView.getSettings().setDomStorageEnabled(true);
        // With JavaScript enabled, page script reaches ZhimaJsBridge as the global "android", and
        // only its @JavascriptInterface methods are callable.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ZhimaJsBridge(), "android");
    }

    /**
     * WebView calls these methods on its own bridge thread, not on the main thread.
     */
    private class ZhimaJsBridge {
        @JavascriptInterface
        public void jumpToOCRActivity() {
            // In order: broadcasts "action_update_ui", sets zm to 1, opens the success screen with
            // the forwarded extras, then finishes this activity through the weak reference.
            AppUtils.sendBroadcast("action_update_ui");
            UserManager.getInstance().setZm(1);
            Intent intent = new Intent(AuthZhimaActivity.this, AuthSuccessActivity.class);
            intent.putExtra("key_auth_is_choice_money",isChoiceMoney);
            intent.putExtra("key_auth_need_day",day);
            intent.putExtra("key_auth_need_money",needMoney);
            startActivity(intent);
            activityRef.get().finish();
        }

        @JavascriptInterface
        public String getToken() {
            // Returns the same saved token that was sent with the request, or "" if none is saved.
            return SpUtils.getString("token", "");
        }
    }

    private ValueCallback<Uri> uploadMessage;

    private ValueCallback<Uri[]> uploadMessageArray;
}
