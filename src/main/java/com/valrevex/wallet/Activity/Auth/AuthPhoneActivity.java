/*
 * Drives the phone verification screen: the user enters a phone number and password, requests an
 * SMS code through AuthPhonePresenter, then submits that code with the task id from the code
 * response. Presenter results come back through the PhoneView callbacks. onPhoneResult stores the
 * task id and starts a one-second CountDownTask on the shared Timer; its ticks go to the
 * main-thread handler, which calls updateCodeButton to lock or unlock the code button. On success
 * it updates the user, broadcasts a UI refresh and passes the loan extras from the incoming intent
 * on to AuthSuccessActivity.
 */
package com.valrevex.wallet.Activity.Auth;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.PhoneResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.auth2.AuthPhonePresenter;
import com.valrevex.wallet.base.BaseMvpActivity;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.PasswordValidator;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.PhoneView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AuthPhoneActivity extends BaseMvpActivity implements PhoneView {

    private static final String TAG = "AuthPhoneActivity";

    /**
     * Weak reference to this activity, which is handed to the presenter when a code is requested.
     */
    private WeakReference<Activity> activityRef;

    @BindView(R.id.auth_phone_title_bar)
    Titlebar titleBar;

    @BindView(R.id.auth_phone_num)
    EditText phoneEdt;

    private PopupWindow popupWindow;

    @BindView(R.id.password)
    EditText pwdEdt;

    @BindView(R.id.code_et)
    EditText codeEdt;

    @BindView(R.id.code_btn)
    Button codeBtn;

    @BindView(R.id.info_help)
    ImageView helpView;

    /**
     * Task currently ticking on timer, or null when no countdown runs; each successful code
     * request replaces it, and it is cancelled once secondsLeft drops below zero.
     */
    private CountDownTask countDownTask;

    /**
     * True while the countdown runs; updateCodeButton reads it to choose between the locked and
     * the reset state.
     */
    private boolean isCounting = false;
    /**
     * These three values are copied from the launching intent and passed on unchanged to
     * AuthSuccessActivity in onSuccess.
     */
    private boolean isChoiceMoney = false;
    private int day = 0;
    private int needMoney = 0;

    /**
     * One timer shared by every CountDownTask; it is cancelled in onDestroy.
     */
    Timer timer = new Timer();

    /**
     * Seconds shown on the code button; decremented on the timer thread and set back to 120 by
     * updateCodeButton whenever counting stops.
     */
    private int secondsLeft = 120;

    private int countDown = 120;

    /**
     * Payload of the last successful code request; submit is refused with a toast until it is set,
     * because its task id goes to submitPhoneCode.
     */
    private PhoneResp.BizBean bizBean;

    @Override
    protected WeakPresenter createPresenter() {
        // Returns the presenter that onClick later casts back to AuthPhonePresenter; the protected
        // factory lets a subclass supply another instance.
        return createAuthPhonePresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_phone);
        // Binding must come before initTitleBar and updateCodeButton, which use titleBar and
        // codeBtn.
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
        initTitleBar();
        loadIntentExtras();
        requestAuthInfo();
        // Starts the button idle (enabled, with the get-code text), since isCounting is still
        // false.
        updateCodeButton();
    }

    /**
     * Each value keeps its field default (false, 0, 0) when its extra is absent.
     */
    private void loadIntentExtras() {
        if (getIntent() != null && getIntent().hasExtra("key_auth_is_choice_money")) {
            isChoiceMoney = getIntent().getBooleanExtra("key_auth_is_choice_money", false);
        }
        if (getIntent().hasExtra("key_auth_need_day")) {
            day = getIntent().getIntExtra("key_auth_need_day", 0);
        }
        if (getIntent().hasExtra("key_auth_need_money")) {
            needMoney = getIntent().getIntExtra("key_auth_need_money", 0);
        }
    }


    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.auth_phone));
        titleBar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                // Hides the soft keyboard, if it is active, before the screen finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }


    protected AuthPhonePresenter createAuthPhonePresenter() {
        return new AuthPhonePresenter();
    }

    private void requestAuthInfo() {
        // Sends the saved token, or an empty string if none is stored, with two fixed string
        // arguments; the call runs on the io scheduler and its result is delivered on the main
        // thread.
        MainApp.getApi().getAuthCode(SpUtils.getString("token", ""), "auth_phone", "phone_num")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleResult((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(@NonNull BaseResp result) {

                    }
                });
    }


    @OnClick({R.id.code_btn, R.id.submit_btn, R.id.info_help})
    public void onClick(View v) {
        switch (v.getId()) {
            // Requesting a code needs a phone number that PasswordValidator accepts and a
            // non-empty password; either failure shows a toast and returns without calling the
            // presenter.
            case R.id.code_btn:
                String phone = phoneEdt.getText().toString();
                String pwd = pwdEdt.getText().toString();
                if (!PasswordValidator.isValidPhone(phone)) {
                    AppUtils.showToast("输入有效手机号");
                    return;
                }
                if (pwd.length() == 0) {
                    AppUtils.showToast("输入有效密码");
                    return;
                }
                ((AuthPhonePresenter) presenter).requestPhoneCode(activityRef.get(), phone, pwd);
                break;
            // Submitting checks the phone and password again, then requires a typed code and a
            // bizBean from an earlier successful code request.
            case R.id.submit_btn:
                if (!PasswordValidator.isValidPhone(phoneEdt.getText().toString())) {
                    AppUtils.showToast("输入有效手机号");
                    return;
                }
                if (pwdEdt.getText().toString().length() == 0) {
                    AppUtils.showToast("输入有效密码");
                    return;
                }
                if (codeEdt.getText().toString().length() == 0) {
                    AppUtils.showToast("请输入验证码");
                    return;
                }
                if (bizBean != null) {
                    // Records an analytics event before the code and task id are handed to the
                    // presenter.
                    MobclickAgent.onEvent(this, "page_sjrz_click");
                    LogUtils.i(TAG, "tastId ... " + bizBean.getTask_id());
                    ((AuthPhonePresenter) presenter).submitPhoneCode(codeEdt.getText().toString(), bizBean.getTask_id());
                } else {
                    AppUtils.showToast("请获取验证码");
                }
                break;
            case R.id.info_help:
                showHelpview(helpView);
                break;
        }
    }


    // Receives one tick per second from CountDownTask
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick shows secondsLeft with an "s" suffix: starting from 120, the first
                    // tick shows 119s, and the tick that brings it to -1 cancels the task and
                    // clears isCounting, so updateCodeButton then restores the get-code text and
                    // the count.
                    String timeStr = secondsLeft + "s";
                    codeBtn.setText(timeStr);
                    if (secondsLeft < 0) {
                        if (countDownTask != null) {
                            countDownTask.cancel();
                            countDownTask = null;
                        }
                        isCounting = false;
                    } else {
                        isCounting = true;
                    }
                    // Runs on every tick, so the button stays disabled while counting and is
                    // enabled again on the final tick.
                    updateCodeButton();
                    break;
            }
        }
    };


    // Locks the code button while counting down, otherwise resets the countdown and the button
    private void updateCodeButton() {
        // Makes sure a timer exists for onPhoneResult to schedule on.
        if (timer == null) {
            timer = new Timer();
        }
        if (isCounting) {
            codeBtn.setBackgroundResource(R.drawable.btn_gray_bg);
            codeBtn.setEnabled(false);
        } else {
            // Resetting here means the next countdown always starts again from 120 seconds.
            secondsLeft = 120;
            codeBtn.setEnabled(true);
            codeBtn.setBackgroundResource(R.drawable.selector_oval_button);
            codeBtn.setText(AppUtils.getString(R.string.auth_phone_get_code));
        }
    }

    /**
     * Runs on the Timer's background thread, so it only decrements the counter and posts message
     * what=1; all view changes happen in handler on the main thread.
     */
    class CountDownTask extends TimerTask {

        @Override
        public void run() {
            secondsLeft -= 1;
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }


    @Override
    public void onError(String msg) {
        // Passes the presenter's message to the base class's showProgress; onComplete hides it
        // again.
        showProgress(msg);
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    @Override
    public void onSuccess() {
        // Updates the cached user with setSj(1) and broadcasts action_update_ui before the success
        // screen opens with the loan extras.
        UserManager.getUser().setSj(1);
        AppUtils.sendBroadcast("action_update_ui");
        Intent intent = new Intent(this, AuthSuccessActivity.class);
        intent.putExtra("key_auth_is_choice_money", isChoiceMoney);
        intent.putExtra("key_auth_need_day", day);
        intent.putExtra("key_auth_need_money", needMoney);
        startActivity(intent);
        // Closes this screen, so going back from the success screen skips it.
        finish();
    }


    @Override
    public void showHelpview(View v) {
        // The popup is 154 x 121 dp and focusable, and a touch outside it can dismiss it.
        View contentView = getLayoutInflater().inflate(R.layout.popup_help, null);
        popupWindow = null;
        popupWindow = new PopupWindow(contentView,
                AppUtils.dpToPx(this, 154f), AppUtils.dpToPx(this, 121f), true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        int[] location = new int[2];
        helpView.getLocationOnScreen(location);
        LogUtils.e("width_height", location[0] + ":" + contentView.getMeasuredWidth()
                + ":" + contentView.getWidth() + ":" + AppUtils.dpToPx(this, 154f));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // Puts the popup's left edge 154 dp (its own width) to the left of the help icon's left
        // edge, with its top level with the icon's top; for example, an icon at x=900 px on a 3x
        // screen gives 900 - 462 = 438 px.
        popupWindow.showAtLocation(helpView, Gravity.NO_GRAVITY,
                location[0] - AppUtils.dpToPx(this, 154f), location[1]);
    }

    @Override
    public void onPhoneResult(PhoneResp phoneResp) {
        LogUtils.i(TAG, "onCodeData ... " + phoneResp.toString());
        // Storing the biz data here is what lets submit through from now on.
        bizBean = phoneResp.getBiz();
        // Each successful code request cancels the task before it and schedules a fresh one on
        // the shared timer, with a 1 s delay and a 1 s period.
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        countDownTask = new CountDownTask();
        if (timer != null) {
            // isCounting is set here, but the button is only greyed on the first tick, one second
            // later.
            if (!isCounting) {
                isCounting = true;
            }
            timer.schedule(countDownTask, 1000, 1000);
        }
    }


    @Override
    public void onLoadFailed() {
        // After a failed request the button is unlocked at once with a fresh 120 s count, so the
        // user can ask again.
        AppUtils.showToast(AppUtils.getString(R.string.auth_phone_get_code_error));
        isCounting = false;
        updateCodeButton();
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
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the shared timer before teardown so no more ticks are posted to the handler.
        timer.cancel();
        super.onDestroy();
    }
}
