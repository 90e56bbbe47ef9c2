/*
 * Loads a fixed promo web page in a WebView and lets that page talk to the app through a
 * JavaScript bridge named "android". onCreate reads an optional loan amount from the intent, sets
 * up the title bar, web settings and clients, and then loads the page. The page can read the
 * stored token and the loan amount, hand back a chosen envelope id and amount as this activity's
 * result, and pass a link that opens a share board. The bridge and the UI share state through
 * hasLoanAmount, loanAmount and shareUrl.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.content.Intent;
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
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.View.Titlebar;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketActivity extends BaseActivity {

    private static final String TAG = RedPacketActivity.class.getSimpleName();
    private static final String PROMO_URL = "https://admin.lender.example/promo/redlist.html";

    @BindView(R.id.red_packet_titlebar)
    Titlebar titlebar;

    @BindView(R.id.red_packet_webview)
    WebView webView;

    private WeakReference<Activity> activityRef;

    /**
     * Set in onCreate from whether the intent carried key_loan_amount; when false, choiceRedPacket
     * ignores the page's selection and the activity returns no result.
     */
    private boolean hasLoanAmount = false;

    private ValueCallback<Uri> fileCallback;

    private ValueCallback<Uri[]> fileCallbacks;

    /**
     * Stays null when the intent has no key_loan_amount, and getLoanamount then hands null to the
     * page.
     */
    private String loanAmount;

    /**
     * Written by getShareLink before it posts showShareBoard, so by the time a board button can be
     * tapped, shareListener reads the same link the board was opened with.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any setup failure is caught and printed, so the activity stays open with only the steps
        // before the failure applied.
        try {
            setContentView(R.layout.activity_red_packet);
            ButterKnife.bind(this);
            activityRef = new WeakReference<Activity>(this);
            if (getIntent() != null && getIntent().hasExtra("key_loan_amount")) {
                loanAmount = getIntent().getStringExtra("key_loan_amount");
                hasLoanAmount = true;
            } else {
                hasLoanAmount = false;
            }
            initTitlebar();
            // Settings and the bridge are installed before loadUrl, so the first page load already
            // has JavaScript, DOM storage and the android object.
            initWebSettings();
            initWebView();
            webView.loadUrl(PROMO_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the promo page's own scheme and host load here, with the bridge; other links
                // open in the browser.
                if (AppUtils.isSameOrigin(url, PROMO_URL)) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true in both branches means the WebView never follows a link on its
                // own; same-origin links are reloaded explicitly through loadUrl.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each finished load the page's own title replaces the string-resource title
                // set in initTitlebar.
                titlebar.setTitle(view.getTitle());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The chooser callback is only stored here, and returning true reports the request
                // as handled to the WebView.
                fileCallbacks = filePathCallback;
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
                fileCallback = uploadMsgs;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String selectType, String acceptType) {
                fileCallback = uploadMsg;
            }
        });
    }

    private void initWebSettings() {
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsBridge as window.android, and they can call only its methods marked
        // @JavascriptInterface.
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    private void initTitlebar() {
        titlebar.setTitle(AppUtils.getString(R.string.my_red_packet_titlebar));
        titlebar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                // The title-bar back button steps back through the page history first and closes
                // the activity only when there is none, matching onKeyDown.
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
        // The WebView is detached from its parent and its history cleared before destroy, then the
        // field is dropped so later null checks see it as gone.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        // Releases the Umeng share API instance held for this activity, which was used by
        // showShareBoard and shareListener.
        UMShareAPI.get(this).release();
    }

    private ShareBoardlistener shareListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Builds the share only when share_media is null, rebuilding the web media from
            // shareUrl with the same thumb, title and description as showShareBoard.
            if (share_media == null) {
                UMWeb web = new UMWeb(shareUrl);
                UMImage image = new UMImage(RedPacketActivity.this, R.drawable.share_img);
                web.setTitle("借款神器，秒速放款，点我领红包！");
                web.setThumb(image);
                web.setDescription("我见过放款速度最快的渠道，费率低，下单还能领红包！");
                ShareAction shareAction = new ShareAction(RedPacketActivity.this);
                // The button keyword, one of the four keys added in showShareBoard, picks the
                // target platform, e.g. umeng_circle maps to WEIXIN_CIRCLE.
                if (snsPlatform.mKeyword.equals("umeng_qq")) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                } else if (snsPlatform.mKeyword.equals("umeng_qzone")) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                } else if (snsPlatform.mKeyword.equals("umeng_circle")) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (snsPlatform.mKeyword.equals("umeng_weixin")) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                }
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
            // Of the share callbacks, only a failure is shown to the user, as a long toast with
            // the error message appended.
            Toast.makeText(RedPacketActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Opens a share board with four custom buttons for QQ, Qzone, WeChat moments and WeChat, with
     * no title, indicator or button background shape. The first argument of each addButton is the
     * keyword that shareListener compares, so those strings must stay in step.
     */
    private void showShareBoard(String url) {
        LogUtils.i(TAG, "initUmeng url ... " + url);
        UMWeb web = new UMWeb(url);
        UMImage image = new UMImage(RedPacketActivity.this, R.drawable.share_img);
        web.setTitle("借款神器，秒速放款，点我领红包！");
        web.setThumb(image);
        web.setDescription("我见过放款速度最快的渠道，费率低，下单还能领红包！");

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonText(AppUtils.getString(R.string.umeng_bottom_board_cancel));
        new ShareAction(this)
                .addButton("umeng_qq", "umeng_qq", "share_qq", "share_qq")
                .addButton("umeng_qzone", "umeng_qzone", "share_qqzone", "share_qqzone")
                .addButton("umeng_circle", "umeng_circle", "share_friend_circle", "share_firend_circle")
                .addButton("umeng_weixin", "umeng_weixin", "share_weixin", "share_weixin")
                .setShareboardclickCallback(shareListener)
                .withMedia(web)
                .open(config);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also walks the WebView history before falling back to the default
        // handling, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so both strings
        // must match.
        MobclickAgent.onPageStart("RedPacketActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RedPacketActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Its methods are called from page JavaScript on the WebView's bridge thread, not the main
     * thread, so UI work has to be posted, as getShareLink does.
     */
    private class JsBridge {
        @JavascriptInterface
        public void choiceRedPacket(String jsonStr) {
            LogUtils.i(TAG, "choiceRedPacket jsonStr ... " + jsonStr.toString());

            try {
                // With a loan amount, the input {"params":{"envelope_id":12,"envelope":"5"}}
                // becomes the array ["12","5"], since String.valueOf turns numbers into text. That
                // array is returned under key_pass_red_packet_value with RESULT_OK, and the
                // activity finishes.
                if (hasLoanAmount) {
                    JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject("params");
                    String id = String.valueOf(jsonObject.get("envelope_id"));
                    String envelope = String.valueOf(jsonObject.get("envelope"));
                    String[] val = new String[]{id, envelope};
                    Intent intent = new Intent();
                    intent.putExtra("key_pass_red_packet_value", val);
                    setResult(Activity.RESULT_OK, intent);
                    RedPacketActivity.this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getToken() {
            // Returns the stored token, or an empty string when none is saved.
            return SpUtils.getString("token", "");
        }

        @JavascriptInterface
        public String getLoanamount() {
            return loanAmount;
        }

        @JavascriptInterface
        public void getShareLink(String jsonStr) {
            LogUtils.i(TAG, "getShareLink jsonStr ... "+jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String url;
                // Expects the input shape {"params":{"url":"..."}}, and a malformed JSON string is
                // caught and only printed.
                url = (String) ((JSONObject) jsonObject.get("params")).get("url");
                shareUrl = url;
                // The board is posted to the UI thread because this runs on the bridge thread; the
                // lambda captures the local url.
                runOnUiThread(() -> showShareBoard(url));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
