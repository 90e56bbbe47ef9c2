/*
 * Shows the invite-friends web page inside a WebView and lets that page read the login token and
 * open a social share board. The page reaches Java through a bridge: getToken hands out the stored
 * token only while the current page shares HOME_URL's origin. getShareLink parses a share URL from
 * JSON and opens the Umeng board on the main thread. A tap on one of the board's custom buttons
 * reaches shareBoardListener, which builds the share for the chosen platform from shareUrl. Back
 * presses walk the WebView history before closing, and onDestroy detaches and destroys the
 * WebView.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendsActivity extends BaseActivity {

    private static final String TAG = "MyFriendsActivity";
    private static final String HOME_URL = "https://admin.lending.example/startMoney/frilst.html";
    private WeakReference<Activity> activityRef;
    /**
     * Written on the main thread in onPageStarted and read on the WebView's bridge thread in
     * getToken; volatile makes the newest URL visible to that thread.
     */
    private volatile String pageUrl;

    @BindView(R.id.my_friends_titlebar)
    Titlebar titlebar;

    @BindView(R.id.my_friends_webview)
    WebView webView;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveLollipop;
    /**
     * Set by getShareLink and read later by shareBoardListener when a board button is tapped, so
     * the share uses the URL from the latest bridge call.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_my_friends);
            // Binding must follow setContentView, since the generated binding finds titlebar and
            // webView in the window's views, and the setup calls below all use them.
            ButterKnife.bind(this);
            activityRef = new WeakReference<Activity>(this);
            setupTitlebar();
            initWebSettings();
            initWebView();
            webView.loadUrl(HOME_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link on HOME_URL's scheme and host loads in this WebView, with the bridge; any
                // other opens in the browser.
                if (isHomeOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true tells the WebView the navigation is handled here, either by the
                // loadUrl above or by the browser intent.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this app handles the file chooser request, and
                // the callback is held in uploadMessageAboveLollipop.
                uploadMessageAboveLollipop = filePathCallback;
                return true;

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadMessage = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
            }

        });
    }

    private void initWebSettings() {
        // 开启 JS，并注册名为 android 的接口供网页调用

        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Only JsBridge's methods marked @JavascriptInterface can be called from page script.
        webView.addJavascriptInterface(new JsBridge(), "android");

    }

    private boolean isHomeOrigin(String url) {
        // Delegates to AppUtils.isSameOrigin; this one check decides both where links open and
        // whether getToken returns the token.
        return AppUtils.isSameOrigin(url, HOME_URL);
    }

    private void setupTitlebar() {
        titlebar.setTitle(AppUtils.getString(R.string.my_friends_titlebar));
        titlebar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                // Same rule as the hardware back key in onKeyDown: step back through page history,
                // and close the screen only when none is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are cleared and the WebView is taken out of its layout before destroy is
            // called, and the field is nulled afterwards.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        // Releases the Umeng share API instance obtained for this activity.
        UMShareAPI.get(this).release();
    }


    private void showShareBoard(String url) {
        LogUtils.i(TAG, "initUmeng url ... " + url);
        UMWeb web = new UMWeb(url);
        UMImage image = new UMImage(this, R.drawable.share_img);
        web.setTitle("借款神器，秒速放款，点我领红包！");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我见过放款速度最快的渠道，费率低，下单还能领红包！");//描述

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonText(AppUtils.getString(R.string.umeng_bottom_board_cancel));

        // The four buttons are custom ones added with addButton; their first argument is the
        // keyword that shareBoardListener matches to pick a platform.
        new ShareAction(MyFriendsActivity.this)
                .addButton("umeng_qq", "umeng_qq", "share_qq", "share_qq")
                .addButton("umeng_qzone", "umeng_qzone", "share_qqzone", "share_qqzone")
                .addButton("umeng_circle", "umeng_circle", "share_friend_circle", "share_firend_circle")
                .addButton("umeng_weixin", "umeng_weixin", "share_weixin", "share_weixin")
                .setShareboardclickCallback(shareBoardListener)
                .withMedia(web)
                .open(config);
    }

    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Only taps that arrive with a null share_media are handled; the platform is then
            // taken from the button keyword set in showShareBoard.
            if (share_media == null) {
                UMWeb web = new UMWeb(shareUrl);
                UMImage image = new UMImage(MyFriendsActivity.this, R.drawable.share_img);
                web.setTitle("借款神器，秒速放款，点我领红包！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("我见过放款速度最快的渠道，费率低，下单还能领红包！");//描述
                ShareAction shareAction = new ShareAction(MyFriendsActivity.this);
                if (snsPlatform.mKeyword.equals("umeng_qq")) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);

                } else if (snsPlatform.mKeyword.equals("umeng_qzone")) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);

                } else if (snsPlatform.mKeyword.equals("umeng_circle")) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);

                } else if (snsPlatform.mKeyword.equals("umeng_weixin")) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);

                }

                // umShareListener reports only failures, as a long toast with the error message.
                shareAction.setCallback(umShareListener);
                shareAction.withMedia(web);
                shareAction.share();
            }
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(MyFriendsActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history; otherwise the default handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class JsBridge {
        @JavascriptInterface
        public String getToken() {
            // Pages whose URL is not on HOME_URL's origin get an empty string rather than the
            // stored token; the empty default also covers a missing token.
            if (!isHomeOrigin(pageUrl)) {
                return "";
            }
            return SpUtils.getString("token", "");
        }

        @JavascriptInterface
        public void getShareLink(String jsonStr) {
            LogUtils.i(TAG, "getShareLink jsonStr ... " + jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Expects a body like {"params":{"url":"..."}}; a missing params or url key throws
                // JSONException, which is caught and logged, so no board opens.
                String url = (String) ((JSONObject) jsonObject.get("params")).get("url");
                shareUrl = url;
                // WebView calls the bridge on its own thread; the board is shown on the main thread.
                runOnUiThread(() -> showShareBoard(url));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking are paired: start and resume here, end and pause in onPause,
        // both under the TAG page name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
