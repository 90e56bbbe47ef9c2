/*
 * Bridges JavaScript running in a page to the hosting activity: the page can close the screen,
 * read the stored login token and move to the two authentication screens, each exposed method
 * using the activity passed to the constructor.
 */
package com.valrevex.wallet.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valrevex.wallet.Activity.Auth.AuthSuccessActivity;
import com.valrevex.wallet.Activity.Auth.AuthZhimaActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

public class JsBridge {

    Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }

    @JavascriptInterface
    public void getShareLink(String shareLink) {

    }

    @JavascriptInterface
    public String getToken() {
        // Returns the saved token, or an empty string when none is stored, so the page must treat
        // empty as not logged in.
        return SpUtils.getString("token", "");
    }

    @JavascriptInterface
    public void jumpToOCRActivity() {
        // Order matters: other screens are told to refresh and the flag is set before the success
        // screen opens, and this screen then finishes so back does not return to the page.
        AppUtils.sendBroadcast("action_update_ui");
        UserManager.getInstance().setZm(1);
        Intent intent = new Intent(activity, AuthSuccessActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @JavascriptInterface
    public void jumpToZhimaActivity() {//进去芝麻认证
        // Unlike jumpToOCRActivity, this screen is not finished, so back returns to the page.
        Intent intent = new Intent(activity, AuthZhimaActivity.class);
        activity.startActivity(intent);
    }
}
