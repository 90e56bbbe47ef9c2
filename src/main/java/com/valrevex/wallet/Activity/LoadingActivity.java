package com.valrevex.wallet.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.SpUtils;

/**
 * Launcher splash. After a short delay it opens Main2Activity: with stored credentials under
 * key_login_mask = mask_background_login (Main2Activity logs in again silently), otherwise plainly,
 * and Main2Activity sends the user on to LoginActivity.
 */
public class LoadingActivity extends BaseActivity {

    private static final long SPLASH_DELAY = 1500;

    private final Handler handler = new Handler();
    private Runnable routeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        boolean hasLogin = !TextUtils.isEmpty(SpUtils.getString("mobile", ""))
                && !TextUtils.isEmpty(SpUtils.getString("psd", ""));
        routeTask = hasLogin ? LoadingRouteToMainWithMaskRunnable.create(this) : LoadingRouteToMainRunnable.create(this);
        handler.postDelayed(routeTask, SPLASH_DELAY);
    }

    void routeToMain() {
        IntentUtils.startActivity(this, Main2Activity.class);
        finish();
    }

    void routeToMainWithMask() {
        IntentUtils.startActivityWithExtra(this, Main2Activity.class, "key_login_mask", "mask_background_login");
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(routeTask);
        super.onDestroy();
    }
}
