package com.valrevex.wallet.Activity;

import android.os.Bundle;

import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.util.AppUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

/**
 * Set-pattern screen: the library's draw / draw again / confirm flow in the app's
 * pl_base_pattern_activity layout. A confirmed pattern goes to saveLockPattern.
 */
public abstract class PatternLockBaseActivity extends SetPatternActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Titlebar titlebar = findViewById(R.id.pattern_lock_titleBar);
        titlebar.setTitle(AppUtils.getString(R.string.setting_setpsd));
        titlebar.hideBackButton();
    }

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        saveLockPattern(pattern);
    }

    protected abstract void saveLockPattern(List<PatternView.Cell> pattern);
}
