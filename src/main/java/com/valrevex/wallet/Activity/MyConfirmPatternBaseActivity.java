/*
 * Confirms a user's unlock pattern on a screen built from the pattern-lock library's base
 * activity, and shows the user's avatar when one is set. onCreate lays out the views and then
 * wires the pattern listener and the cancel and forgot buttons. Each drawn pattern reaches
 * onPatternDetected, which asks isPatternCorrect. A correct pattern finishes with RESULT_OK; a
 * wrong one counts a failure and shows how many tries remain. The failure count lives in
 * failedAttempts and survives recreation through the saved-instance bundle, and the protected
 * hooks are the points a subclass overrides.
 */
package com.valrevex.wallet.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Pojo.User;
import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.Widget.TextEffects;
import com.valrevex.wallet.utils.CommonUtils;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.ImageLoader;
import com.valrevex.wallet.util.LogUtils;

import java.util.List;

import me.zhanghai.android.patternlock.BasePatternActivity;
import me.zhanghai.android.patternlock.PatternView;

public class MyConfirmPatternBaseActivity extends BasePatternActivity implements PatternView.OnPatternListener {
    private static final String TAG = "MyConfirmPatternBaseAct";
    private ImageView ivImg;

    private static final String KEY_FAILED_ATTEMPTS = "num_failed_attempts";
    /**
     * RESULT_FIRST_USER is the first result code Android leaves to apps, so this value cannot
     * clash with RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_FORGOT_PATTERN = RESULT_FIRST_USER + 0;

    protected Titlebar titlebar;
    /**
     * Counts wrong patterns in this confirm session; it starts at 0 on a fresh launch and is
     * restored from KEY_FAILED_ATTEMPTS after recreation.
     */
    protected int failedAttempts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: it sets the content view and fills the base class's view fields
        // (mPatternView, mLeftButton and others) that every following line uses.
        initViews();

        initTitlebar();

        mPatternView.setInStealthMode(isStealthMode());
        mPatternView.setOnPatternListener(this);

        mLeftButton.setText(R.string.pl_cancel);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        mRightButton.setText(R.string.pl_forgot_pattern);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPattern();
            }
        });

        TextEffects.apply(mMessageText, mMessageText.getText());

        // Without the restore, a rotation would reset the count and give the user four fresh
        // tries.
        if (savedInstanceState == null) {
            failedAttempts = 0;
        } else {
            failedAttempts = savedInstanceState.getInt(KEY_FAILED_ATTEMPTS);
        }
    }

    private void initTitlebar() {
        titlebar = findViewById(R.id.pattern_lock_titleBar);
        titlebar.setTitle(AppUtils.getString(R.string.pattern_unlock_title_bar));
        titlebar.hideBackButton();
    }

    private void initViews() {
        setContentView(R.layout.pl_base_pattern_activity);
        mMessageText = findViewById(R.id.pl_message_text);
        mPatternView = findViewById(R.id.pl_pattern);
        mButtonContainer = findViewById(R.id.pl_button_container);
        mLeftButton = findViewById(R.id.pl_left_button);
        mRightButton = findViewById(R.id.pl_right_button);
        ivImg = findViewById(R.id.pl_pattern_image);
        User userBean = UserManager.getUser();
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                ImageLoader.load(this, userBean.getAvatar(), ivImg);
            }
        }
        mMessageText.setText(AppUtils.getString(R.string.pattern_unlock_input));
        mLeftButton.setTextColor(Color.parseColor("#BDBDBD"));
        mRightButton.setTextColor(Color.parseColor("#BDBDBD"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FAILED_ATTEMPTS, failedAttempts);
    }

    @Override
    public void onPatternStart() {
        LogUtils.i(TAG, "onPatternStart");
        // Drops a clear still pending from an earlier wrong attempt so it cannot wipe the pattern
        // being drawn now; the Correct mode undoes the Wrong colouring left by that attempt.
        removeClearPatternRunnable();
        mPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCleared() {
        removeClearPatternRunnable();
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {
        LogUtils.i(TAG, "onPatternCellAdded");
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        LogUtils.i(TAG, "onPatternDetected");
        if (isPatternCorrect(pattern)) {
            onPatternConfirmed();
        } else {
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            postClearPatternRunnable();
            TextEffects.apply(mMessageText, mMessageText.getText());
            // The count is raised here before it is read below, so the first wrong pattern gives
            // failedAttempts 1 and the tip shows 4 - 1 = 3 tries left; the third shows 1 left, and
            // the fourth reaches the lockout call instead of a tip.
            onWrongPatternEntered();
            String errorTip = AppUtils.getString(R.string.lock_pl_wrong_pattern);
            // 第 4 次输错后不再提示剩余次数
            if (failedAttempts == 4) {
                CommonUtils.handlePatternLockout(this);
            } else {
                errorTip = String.format(errorTip, 4 - failedAttempts + "");
                mMessageText.setText(errorTip);
            }

        }
    }

    protected boolean isStealthMode() {
        return false;
    }

    /**
     * As written, the base rule accepts every pattern, so onPatternDetected reaches its
     * wrong-pattern branch only when a subclass overrides this and returns false.
     */
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        LogUtils.i(TAG, "isPatternCorrect");
        return true;
    }

    protected void onPatternConfirmed() {
        LogUtils.i(TAG, "onConfirmed");
        setResult(RESULT_OK);
        finish();
    }

    protected void onWrongPatternEntered() {
        LogUtils.i(TAG, "onWrongPattern");
        failedAttempts++;
    }

    protected void onCancel() {
        LogUtils.i(TAG, "onCancel");
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void onForgotPattern() {
        setResult(RESULT_FORGOT_PATTERN);
        finish();
    }
}
