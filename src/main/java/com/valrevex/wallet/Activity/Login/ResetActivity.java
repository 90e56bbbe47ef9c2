/*
 * Screen that sets a new password after phone verification, then returns to login. The phone
 * number and code arrive as intent extras, the two password fields are checked locally, and only
 * valid input reaches the change-password presenter. The presenter answers through the PaymentView
 * callbacks: onPaid opens the login screen and closes this one. Page analytics are started in
 * onResume and ended in onStop.
 */
package com.valrevex.wallet.Activity.Login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.R;
import com.valrevex.wallet.auth2.ChangePasswordPresenter;
import com.valrevex.wallet.base.BaseMvpActivity;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.PasswordValidator;
import com.valrevex.wallet.view.PaymentView;

import java.lang.ref.WeakReference;

public class ResetActivity extends BaseMvpActivity implements PaymentView {

    private static final String TAG = "ResetActivity";
    @BindView(R.id.password_et)
    EditText passEdt;
    @BindView(R.id.new_password_et)
    EditText newPassEdt;
    @BindView(R.id.reset_btn)
    Button resetBtn;


    /**
     * Read once from the launching intent in onCreate and passed unchanged to the presenter;
     * either may be null.
     */
    private String phone, code;
    /**
     * Weak reference to this activity, passed to the presenter and to the navigation helper in
     * place of a direct this.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        // A missing extra only shows a toast; the screen stays open and the reset button still
        // works with the null value.
        if (phone == null || code == null) {
            AppUtils.showToast("手机号或验证码未校验");
        }
    }

    @OnClick({R.id.left_icon, R.id.reset_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.reset_btn:
                // The value checked for length and format comes from the new-password field; the
                // password field only serves as the confirmation.
                String pwd = newPassEdt.getText().toString();
                String pwd2 = passEdt.getText().toString();
                // Length is counted in chars, so 6 to 12 passes; for example a 5-char entry is
                // rejected here before the format check runs.
                if (pwd.length() < 6 || pwd.length() > 12) {
                    AppUtils.showToast("输入密码长度不正确");
                    return;
                }
                if (!PasswordValidator.isValidPassword(pwd)) {
                    AppUtils.showToast("密码必须是中英文混合");
                    return;
                }
                // Only runs after both checks pass, so a mismatch message never hides a length or
                // format problem.
                if (!pwd.equals(pwd2)) {
                    AppUtils.showToast("两次输入密码不一致");
                    return;
                }
                ((ChangePasswordPresenter) presenter).changePassword(activityRef.get(), phone, pwd2, code);

                break;
        }
    }

    @Override
    public void onError(String message) {
        // Errors are shown through the progress display with the message as its text, not as a
        // toast.
        showProgress(message);
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    @Override
    public void onPaid() {
        // After a successful change the user goes back to the login screen, and this activity is
        // finished so Back does not return here.
        IntentUtils.startActivity(activityRef.get(), LoginActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and session resume are recorded together, and their matching end calls are
        // made in onStop.
        MobclickAgent.onPageStart("ResetActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("ResetActivity");
        MobclickAgent.onPause(this);
    }
}
