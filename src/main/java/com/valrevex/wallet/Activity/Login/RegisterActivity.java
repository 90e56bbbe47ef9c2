/*
 * Registration screen: code_btn checks the phone and asks RegisterPresenter to send a code, and
 * register_btn checks the agreement box, phone, password rules and code before calling register.
 * As a RepayView its callbacks drive the code button: onRefresh starts a 120-second countdown run
 * by countdownTask on handler, and onLoadFailed, onPayFailed and the countdown's end enable it
 * again. onPaid returns to LoginActivity and onPayFailed opens LicenseActivity; both stop the
 * countdown, as does onDestroy.
 */
package com.valrevex.wallet.Activity.Login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.R;
import com.valrevex.wallet.auth2.RegisterPresenter;
import com.valrevex.wallet.base.BaseMvpActivity;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.PasswordValidator;
import com.valrevex.wallet.view.RepayView;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseMvpActivity implements RepayView {
    @BindView(R.id.new_password_et)
    EditText newPwdEdt;
    @BindView(R.id.code_et)
    EditText codeEdt;
    @BindView(R.id.password_et)
    EditText pwdEdt;
    @BindView(R.id.code_btn)
    Button codeBtn;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.phone_et)
    EditText phoneEdt;
    @BindView(R.id.license_tv)
    TextView licenseTv;
    @BindView(R.id.license_cb)
    CheckBox licenseCheck;
    @BindView(R.id.show_img)
    ImageView showImg;
    @BindView(R.id.show1_img)
    ImageView showImg1;

    /**
     * The names cross: passwordVisible belongs to pwdEdt and show1_img, newPasswordVisible to
     * newPwdEdt and show_img.
     */
    private boolean passwordVisible;
    private boolean newPasswordVisible;

    private static final String TAG = "RegisterActivity";
    private WeakReference<Activity> activityRef;

    @Override
    protected WeakPresenter createPresenter() {
        // register and sendRegisterCode cast presenter to RegisterPresenter, so an override must
        // keep returning that type.
        return createRegisterPresenter();
    }

    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
    }


    /**
     * Created with the activity on the main thread, so countdownTask runs there and may touch
     * codeBtn.
     */
    private Handler handler = new Handler();
    /**
     * Reset to 120 by onRefresh before each countdown starts.
     */
    private int countdownSeconds = 120;
    // Counts the code button down once per second, then re-enables it
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: onRefresh shows "120" and posts after 1 s; the first run shows 119, and after
            // 120 runs the value reaches 0 and the button is restored.
            countdownSeconds--;
            codeBtn.setText("" + countdownSeconds);
            if (countdownSeconds == 0) {
                // Not reposting ends the chain; the removeCallbacks also drops any other pending
                // copy of this task.
                handler.removeCallbacks(countdownTask);
                codeBtn.setEnabled(true);
                codeBtn.setText("获取验证码");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @OnClick({R.id.show_img, R.id.show1_img, R.id.code_btn, R.id.register_btn, R.id.license_tv, R.id.left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                onPaid();
                break;

            case R.id.license_tv:
                onPayFailed();
                break;

            case R.id.code_btn:
                if (!PasswordValidator.isValidPhone(phoneEdt.getText().toString())) {
                    AppUtils.showToast("输入有效手机号");
                    return;
                }
                // Disabled before the request so repeated taps send no extra codes; onRefresh
                // keeps it disabled for the countdown, and onLoadFailed enables it again.
                codeBtn.setEnabled(false);
                ((RegisterPresenter) presenter).sendRegisterCode(activityRef.get(),phoneEdt.getText().toString());

                break;

            case R.id.show_img:
                newPasswordVisible = !newPasswordVisible;
                if (newPasswordVisible) {
                    showImg.setImageResource(R.mipmap.show_img);
                    newPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    showImg.setImageResource(R.mipmap.hide_img);
                    newPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;

            case R.id.show1_img:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    showImg1.setImageResource(R.mipmap.show_img);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    showImg1.setImageResource(R.mipmap.hide_img);
                    pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;

            case R.id.register_btn:
                // Checks run in order and the first failure shows a toast and returns, so only one
                // problem is reported per tap.
                if (!licenseCheck.isChecked()) {
                    AppUtils.showToast("必须同意用户协议");
                    return;
                }
                if (!PasswordValidator.isValidPhone(phoneEdt.getText().toString())) {
                    AppUtils.showToast("输入有效手机号");
                    return;
                }

                String password = pwdEdt.getText().toString();
                String newPwd = newPwdEdt.getText().toString();
                // Only the first entry is checked for length (6 to 12 inclusive) and content; the
                // second is then required to equal it.
                if (newPwd.length() < 6 || newPwd.length() > 12) {
                    AppUtils.showToast("输入密码长度不正确");
                    return;
                }
                if (!PasswordValidator.isValidPassword(newPwd)) {
                    AppUtils.showToast("密码必须是中英文混合");
                    return;
                }
                if (!newPwd.equals(password)) {
                    AppUtils.showToast("两次输入密码不一致");
                    return;
                }
                String code = codeEdt.getText().toString();
                // The code is only checked for being non-empty; its value is left to the
                // presenter.
                if (code.length() == 0) {
                    AppUtils.showToast("请输入验证码");
                    return;
                }
                ((RegisterPresenter) presenter).register(activityRef.get(),phoneEdt.getText().toString(),newPwd,code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task keeps a pending countdown step from touching codeBtn after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public void onError(String msg) {
        showProgress(msg);
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    @Override
    public void onPaid() {
        // Stops the countdown before leaving for LoginActivity and finishing.
        handler.removeCallbacks(countdownTask);
        IntentUtils.startActivity(activityRef.get(), LoginActivity.class);
        finish();
    }


    @Override
    public void onPayFailed() {
        // Unlike onPaid this does not finish, so on return the code button is already reset and
        // enabled.
        IntentUtils.startActivity(activityRef.get(), LicenseActivity.class);
        handler.removeCallbacks(countdownTask);
        codeBtn.setEnabled(true);
        codeBtn.setText("获取验证码");
    }

    @Override
    public void onRefresh() {
        // Keeps the button disabled and restarts the count at 120; the first tick comes one second
        // later.
        codeBtn.setEnabled(false);
        countdownSeconds = 120;
        codeBtn.setText("120");
        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onLoadFailed() {
        // Restores the button after a failed send so the user can ask for a code again.
        codeBtn.setEnabled(true);
        codeBtn.setText("获取验证码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Here the page end is paired with onPause rather than onStop.
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }
}
