/*
 * Lock screen that asks for a drawn pattern and compares it with the pattern saved in preferences.
 * Forgetting the pattern ends the whole session and turns the gesture lock off. When the screen is
 * started with the "key_is_modify_lock_gesture" extra set to true, a correct pattern opens
 * PatternLockActivity to set a new pattern. Otherwise the base class's confirmed behaviour runs.
 * The title bar is hidden and the back key is ignored, so the screen cannot be dismissed without
 * one of those outcomes.
 */
package com.valrevex.wallet.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Base.ActivityTracker;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class MyConfirmPatternActivity extends MyConfirmPatternBaseActivity {

    private static final String TAG = "MyConfirmPatternActivity";

    //在启动这个页面时候会有"key_is_modify_lock_gesture"字段来判断是否是从手势锁设置界面启动
    private boolean isModifyGesture = false;

    @Override
    protected boolean isStealthMode() {
        // Always false, so the base class is never asked to use stealth mode.
        return false;
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // PatternUtils.patternToString of the drawn pattern must equal the string saved under
        // "key_pattern_lock". TextUtils.equals also accepts nulls.
        String savedPattern = SpUtils.getString("key_pattern_lock", "");
        LogUtils.i(TAG, "isPatternCorrect savedPattern ... " + savedPattern);
        return TextUtils.equals(me.zhanghai.android.patternlock.PatternUtils.patternToString(pattern), savedPattern);
    }

    @Override
    protected void onForgotPattern() {
        // Along with the user and credentials, clears "key_lock_gesture" and the saved pattern, so
        // the lock is off until a new pattern is set after signing in.
        UserManager.setUser(null);
        SpUtils.putString("token", "");
        SpUtils.putString("mobile", "");
        SpUtils.putString("psd", "");
        SpUtils.putBoolean("key_lock_gesture", false);
        SpUtils.putString("key_pattern_lock", "");

        // Tracked activities are finished before login opens, so nothing behind the lock can be
        // reached. The lock screen is not tracked and closes itself, as the base version does.
        ActivityTracker.getInstance().finishAll();
        IntentUtils.startActivity(this, LoginActivity.class);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.setVisibility(View.GONE);
        // The flag is set only when the extra is present and true. A missing or false extra keeps
        // the normal unlock path.
        if (getIntent() != null && getIntent().hasExtra("key_is_modify_lock_gesture")) {
            if (getIntent().getBooleanExtra("key_is_modify_lock_gesture", false)) {
                //表示是从设置界面点击修改手势密码才到此界面，在密码正确之后应该跳转到PatternLockActivity
                isModifyGesture = true;
            }
        }
    }

    @Override
    protected void onPatternConfirmed() {
        // In modify mode this screen closes itself after starting PatternLockActivity, so pressing
        // back there does not return to the lock.
        if (isModifyGesture) {
            IntentUtils.startActivity(this, PatternLockActivity.class);
            finish();
        } else {
            super.onPatternConfirmed();
        }
    }

    /**
     * Left empty so that the back key cannot skip the lock.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyConfirmPatternActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("MyConfirmPatternActivity");
        MobclickAgent.onPause(this);
    }


}
