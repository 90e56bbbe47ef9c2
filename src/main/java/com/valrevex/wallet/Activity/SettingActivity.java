/*
 * Settings screen that toggles a gesture lock, opens the screens that set, confirm and change the
 * pattern, and also opens feedback, rating in an app market, and logout. The lock state lives in
 * two SpUtils keys: key_lock_gesture says whether the toggle is on, and key_pattern_lock holds the
 * saved pattern. refreshLockState redraws the toggle, the modify row and its label from these
 * keys. Turning the lock off while a pattern is saved goes through a confirmation screen, and its
 * RESULT_OK is handled in onActivityResult.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.DialogUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingActivity extends BaseActivity {
    /**
     * package names of the installed app markets
     */
    private List<String> availableMarkets;
    /**
     * openAppMarket rebuilds launcherActivities, packageManager and availableMarkets on every
     * call, and no other method reads them.
     */
    private List<ResolveInfo> launcherActivities;
    private PackageManager packageManager;
    private boolean marketChecked;
    @BindView(R.id.setting_titlebar)
    Titlebar titlebar;
    @BindView(R.id.iv_setting)
    ImageView iv;
    @BindView(R.id.ll_setting_modifypsd)
    LinearLayout ll_modifypsd;
    @BindView(R.id.tv_setting_lock)
    TextView tvLock;
    private WeakReference<Activity> activityRef;
    private static final String TAG = "SettingActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflating, binding or the first state refresh is printed and
        // swallowed. The screen then stays open, possibly without its bound views.
        try {
            setContentView(R.layout.activity_setting);
            ButterKnife.bind(this);
            activityRef = new WeakReference<Activity>(this);
            initTitleBar();
            refreshLockState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Derives the view state from storage. With key_lock_gesture true, the toggle is selected,
     * drawn pressed and the modify row is shown; otherwise the reverse. The label is chosen
     * separately: an empty or missing key_pattern_lock gives the set-password text, and any saved
     * pattern gives the modify text.
     */
    private void refreshLockState() {
        boolean isHasGesture = SpUtils.getBoolean("key_lock_gesture", false);
        LogUtils.i(TAG, "initData isHasGesture ... " + isHasGesture);
        if (isHasGesture) {
            iv.setSelected(true);
            iv.setBackgroundResource(R.mipmap.setting_toggle_press);
            ll_modifypsd.setVisibility(View.VISIBLE);
        } else {
            iv.setSelected(false);
            iv.setBackgroundResource(R.mipmap.setting_toggle_normal);
            ll_modifypsd.setVisibility(View.GONE);
        }
        String gesture = SpUtils.getString("key_pattern_lock", "");
        if (TextUtils.isEmpty(gesture)) {
            tvLock.setText(AppUtils.getString(R.string.setting_setpsd));
        } else {
            tvLock.setText(AppUtils.getString(R.string.setting_modifypsd));
        }
    }


    /**
     * init title bar
     */

    private void initTitleBar() {
        titlebar.setTitle(AppUtils.getString(R.string.setting_title_bar));

        // Back finishes the screen; the right button does nothing.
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

    @OnClick({R.id.iv_setting, R.id.ll_setting_modifypsd, R.id.ll_setting_feedback, R.id
            .ll_setting_grade, R.id.btn_setting_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                // Turning the lock off. If the flag is on but no pattern is saved, the toggle is
                // simply cleared. If a pattern is saved, the confirmation screen starts under code
                // 819 and the toggle stays selected, so the flag written below stays true until
                // onActivityResult clears it.
                boolean isHavePatternLocker = SpUtils.getBoolean("key_lock_gesture", false);
                if (isHavePatternLocker) {
                    String gesture = SpUtils.getString("key_pattern_lock", "");
                    if (TextUtils.isEmpty(gesture)) {
                        iv.setSelected(false);
                        iv.setBackgroundResource(R.mipmap.setting_toggle_normal);
                        ll_modifypsd.setVisibility(View.GONE);
                    } else {
                        Intent intent = new Intent(this, MyConfirmPatternActivity.class);
                        startActivityForResult(intent, 819);
                    }

                } else {
                    // Turning the lock on: the toggle shows as on, and the flag is stored as true
                    // right away, before PatternLockActivity has saved any pattern.
                    iv.setSelected(true);
                    iv.setBackgroundResource(R.mipmap.setting_toggle_press);
                    ll_modifypsd.setVisibility(View.VISIBLE);
                    IntentUtils.startActivity(this, PatternLockActivity.class);

                }
                // Stores whatever state the branches left in the toggle. Example: flag on with an
                // empty pattern makes isSelected false, so false is stored.
                SpUtils.putBoolean("key_lock_gesture", iv.isSelected());
                LogUtils.i(TAG, "onClick current is have lock ... " + SpUtils.getBoolean("key_lock_gesture", false));


                break;
            case R.id.ll_setting_modifypsd:


                // If no pattern is saved, PatternLockActivity starts from scratch. Otherwise
                // MyConfirmPatternActivity starts with the extra key_is_modify_lock_gesture set to
                // true.
                String gesture = SpUtils.getString("key_pattern_lock", "");
                if (TextUtils.isEmpty(gesture)) {
                    IntentUtils.startActivity(this, PatternLockActivity.class);
                } else {
                    IntentUtils.startActivityWithExtra(this, MyConfirmPatternActivity.class, "key_is_modify_lock_gesture", true);
                }


                break;

            case R.id.ll_setting_feedback:
                IntentUtils.startActivity(this, FeedBackActivity.class);
                break;
            case R.id.ll_setting_grade:
                openAppMarket();
                break;
            case R.id.btn_setting_logout:
                //logout
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * show dialog of logout
     */
    private void logout() {

        // The dialog has an empty title, and the listener handles confirm only, where
        // AppUtils.logoutAndRestart runs with this activity.
        DialogUtils.showConfirmDialog(this, "", AppUtils.getString(R.string.me_logout), AppUtils.getString(R.string.dialog_true), AppUtils.getString(R.string.dialog_cancel), new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.logoutAndRestart(SettingActivity.this);
            }
        });


    }


    /**
     * open this app's detail page in an installed app market,
     * or show a hint when no known market is installed
     */
    private void openAppMarket() {
        // Each call matches the package names of the installed launcher entries (ACTION_MAIN with
        // CATEGORY_LAUNCHER) against the hard-coded market packages.
        availableMarkets = new ArrayList<>();
        packageManager = this.getPackageManager();
        final Intent filter = new Intent(Intent.ACTION_MAIN, null);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherActivities = packageManager.queryIntentActivities(filter, 0);

        // sort launcher entries by display name
        Collections.sort(launcherActivities,
                new ResolveInfo.DisplayNameComparator(packageManager));

        for (final ResolveInfo info : launcherActivities) {

            final String packageName = info.activityInfo.packageName;
            final String name = info.activityInfo.name;

            // A market with several launcher entries is added once per entry; this does no harm,
            // because the code below only uses contains.
            if (packageName.equals("com.tencent.android.qqdownloader")) {
                availableMarkets.add("com.tencent.android.qqdownloader");
            }
            if (packageName.equals("com.qihoo.appstore")) {
                availableMarkets.add("com.qihoo.appstore");
            }
        }
        // The first market found in this order gets the detail page for this app's own package. If
        // none is found, a toast says no market is available.
        if (availableMarkets.contains("com.tencent.android.qqdownloader")) {
            openMarketDetail(this.getApplication().getPackageName(),
                    "com.tencent.android.qqdownloader");
        } else if (availableMarkets.contains("com.xiaomi.shop")) {
            openMarketDetail(this.getApplication().getPackageName(), "com.xiaomi.shop");
        } else if (availableMarkets.contains("com.qihoo.appstore")) {
            openMarketDetail(this.getApplication().getPackageName(), "com.qihoo.appstore");
        } else {
            AppUtils.showToast(AppUtils.getString(R.string.grade_have_no_market));
        }
    }


    public void openMarketDetail(String packageName, String marketPackageName) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                String uriString = "market://details?id=" + packageName;
                Uri uri = Uri.parse(uriString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPackageName)) {
                    intent.setPackage(marketPackageName);
                }
                // NEW_TASK starts the market in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } catch (Exception e) {
            // A failed start, such as no activity handling the intent, is printed and ignored.
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. On RESULT_OK, the lock is turned off by clearing both
        // stored values, and the views are then redrawn from them.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.i(TAG, "cancel Pattern is true");
            SpUtils.putBoolean("key_lock_gesture", false);
            SpUtils.putString("key_pattern_lock", "");
            refreshLockState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the page and session tracking begun in onResume; this runs in onStop rather than
        // onPause.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
