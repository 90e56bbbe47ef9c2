/*
 * First step of a password reset, driven by VerifyCodePresenter, which reports back through the
 * MessageView callbacks. Sending a code disables the code button; onRefresh then starts a
 * countdown on it, and onLoadFailed re-enables it. Checking the code leads to showMessage, which
 * opens ResetActivity. The countdown runs on a Timer owned by the activity, which onDestroy
 * cancels.
 */
package com.valrevex.wallet.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.CountdownTask;
import com.valrevex.wallet.auth2.VerifyCodePresenter;
import com.valrevex.wallet.base.BaseMvpActivity;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.PasswordValidator;
import com.valrevex.wallet.view.MessageView;

import java.util.Timer;

/**
 * First step of a password reset: the phone number is checked with an SMS code, then
 * ResetActivity sets the new password for that phone and code.
 */
public class ForgetActivity extends BaseMvpActivity<MessageView, VerifyCodePresenter>
        implements MessageView, View.OnClickListener {

    private EditText phoneEdt;
    private EditText codeEdt;
    private Button codeBtn;
    /**
     * One timer serves every countdown started on this page. onDestroy cancels it so that
     * scheduled ticks stop touching the button.
     */
    private final Timer timer = new Timer();

    @Override
    protected VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        phoneEdt = findViewById(R.id.phone_et);
        codeEdt = findViewById(R.id.code_et);
        codeBtn = findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.left_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone is read on every click, back included, so each check uses the current text.
        String phone = phoneEdt.getText().toString();
        switch (view.getId()) {
            case R.id.left_icon:
                // Back opens LoginActivity explicitly instead of only finishing.
                IntentUtils.startActivity(this, LoginActivity.class);
                finish();
                break;
            case R.id.code_btn:
                if (!PasswordValidator.isValidPhone(phone)) {
                    AppUtils.showToast("输入有效手机号");
                    return;
                }
                // Disabled before sending, so repeated taps do not send again while the request is
                // in flight. onLoadFailed turns it back on.
                codeBtn.setEnabled(false);
                presenter.sendVerifyCode(this, phone);
                break;
            case R.id.next_btn:
                String code = codeEdt.getText().toString();
                // The phone is checked again here, since it may have been edited after the code
                // was sent.
                if (!PasswordValidator.isValidPhone(phone)) {
                    AppUtils.showToast("输入有效手机号");
                    return;
                }
                // Only an empty code is rejected here; whether it matches is for the presenter to
                // decide.
                if (code.length() == 0) {
                    AppUtils.showToast("请输入验证码");
                    return;
                }
                // A matching code comes back through showMessage with the same phone and code.
                presenter.checkVerifyCode(this, phone, code);
                break;
        }
    }

    /**
     * The code was sent: the code button counts down 120 seconds before it can be used again.
     */
    @Override
    public void onRefresh() {
        // The first tick comes after 1 second, then one every second; CountdownTask is given 120
        // and the button.
        timer.schedule(new CountdownTask(120, codeBtn), 1000, 1000);
    }

    @Override
    public void onLoadFailed() {
        codeBtn.setEnabled(true);
    }

    /**
     * The code matches the phone: both go on to ResetActivity.
     */
    @Override
    public void showMessage(String phone, String code) {
        // Both values are passed on because the reset step needs the phone and the checked code
        // together.
        Intent intent = new Intent(this, ResetActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(String message) {
        showProgress(message);
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy, so no tick runs against a destroyed page.
        timer.cancel();
        super.onDestroy();
    }
}
