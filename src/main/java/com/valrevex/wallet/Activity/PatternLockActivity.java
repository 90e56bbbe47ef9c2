/*
 * Saves the gesture pattern the user sets on the screen provided by PatternLockBaseActivity, and
 * reports page visits to analytics. saveLockPattern turns the cell list into a string, stores it
 * under key_pattern_lock, and then turns on the gesture-lock flag.
 */
package com.valrevex.wallet.Activity;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * 手势设置界面
 */
public class PatternLockActivity extends PatternLockBaseActivity {

    private static final String TAG = "PatternLockActivity";

    /**
     * 保存设置的手势密码
     * @param pattern
     */
    @Override
    protected void saveLockPattern(List<PatternView.Cell> pattern) {
        // Save pattern.
        String patternString = PatternUtils.patternToString(pattern);
        // The pattern is stored before the enabled flag, so the flag is set only after a pattern
        // string has been written.
        SpUtils.putString("key_pattern_lock", patternString);
        LogUtils.i(TAG, "save pattern ...");
        SpUtils.putBoolean("key_lock_gesture", true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Page end is reported in onStop here, pairing with the page start in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
