/*
 * Sign-in screen: it checks the phone number and password typed in, asks for READ_PHONE_STATE
 * through LoginPermissionHelper, and then hands the saved phone and password to
 * LoginPresenter.login in doLogin. The PermissionsDispatcher annotations mark doLogin, the
 * rationale dialog, the denied log and the never-ask dialog as the four outcomes of that request,
 * and onRequestPermissionsResult feeds the system's answer back to the helper. As a StepView it
 * also offers onNext, onBack and onRetry, which start the register, forget or main screen and then
 * finish this one. Analytics page start and end are paired across onResume and onStop.
 */
package com.valrevex.wallet.Activity.Login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.auth2.LoginPresenter;
import com.valrevex.wallet.base.BaseMvpActivity;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.PasswordValidator;
import com.valrevex.wallet.util.SettingsUtils;
import com.valrevex.wallet.view.StepView;

import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import java.lang.ref.WeakReference;

@RuntimePermissions
public class LoginActivity extends BaseMvpActivity implements StepView {
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.phone_et)
    TextView phoneEdt;
    @BindView(R.id.password_et)
    TextView passwordEdt;
    @BindView(R.id.clear_img)
    ImageView clearImg;
    @BindView(R.id.show_img)
    ImageView showImg;

    /**
     * Starts false, so the first tap on show_img switches the password field to visible text.
     */
    boolean passwordVisible = false;

    private static final String TAG = "LoginActivity";

    /**
     * Every navigation call and the presenter login call take their context from this reference.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Built on the first never-ask result and reused for later ones.
     */
    private AlertDialog neverAskDialog;
    /**
     * Built on the first rationale request and reused, so repeated login taps do not stack new
     * dialogs.
     */
    private AlertDialog permissionDialog;
    /**
     * Saved in onClick because doLogin runs later, after the permission result, and reads these
     * fields rather than the views.
     */
    private String phone, password;

    @Override
    protected WeakPresenter createPresenter() {
        // Delegates to createLoginPresenter; doLogin casts presenter to LoginPresenter, so an
        // override must still return that type.
        return createLoginPresenter();
    }

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the views exist, and must precede
        // setupPasswordWatcher, which uses passwordEdt.
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);

        setupPasswordWatcher();
    }

    /**
     * Shows the clear icon while the password field holds any text and hides it once the field is
     * empty again.
     */
    private void setupPasswordWatcher() {
        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {

            }

            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cc = s.toString();
                if (cc.length() > 0) {
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift as text is typed or cleared.
                    clearImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.login_btn, R.id.register_tv, R.id.forget_tv, R.id.clear_img, R.id.show_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_img:
                // Setting empty text triggers afterTextChanged, which then hides the clear icon
                // itself.
                passwordEdt.setText("");
                break;

            case R.id.show_img:
                // Each tap flips the flag, then the icon and input type are set from its new
                // value.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    showImg.setImageResource(R.mipmap.show_img);
                    passwordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    showImg.setImageResource(R.mipmap.hide_img);
                    passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;

            case R.id.login_btn:
                // Validation order is phone, then length, then content; the first failure shows a
                // toast and returns before any permission request.
                phone = phoneEdt.getText().toString();
                password = passwordEdt.getText().toString();
                if (!PasswordValidator.isValidPhone(phone)) {
                    AppUtils.showToast("输入手机号不正确");
                    return;
                }

                // Allowed length is 6 to 12 inclusive: "abc12" (5 chars) stops here, while
                // "abc123" (6) goes on to isValidPassword.
                if (password.length() < 6 || password.length() > 12) {
                    AppUtils.showToast("输入密码长度不正确");
                    return;
                }

                if (!PasswordValidator.isValidPassword(password)) {
                    AppUtils.showToast("密码必须是中英文混合");
                    return;
                }
                // Login goes on in doLogin once READ_PHONE_STATE is granted
                LoginPermissionHelper.requestPhoneStatePermission(LoginActivity.this);
                break;

            case R.id.register_tv:
                // register_tv and forget_tv reuse the StepView callbacks, so these taps and any
                // other caller navigate the same way.
                onNext();
                break;

            case R.id.forget_tv:
                onBack();
                break;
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
    public void onNext() {
        // Starts RegisterActivity and finishes, so back from there does not return to this screen.
        IntentUtils.startActivity(activityRef.get(), RegisterActivity.class);
        finish();
    }

    @Override
    public void onBack() {
        IntentUtils.startActivity(activityRef.get(), ForgetActivity.class);
        finish();
    }

    @Override
    public void onRetry() {
        AppUtils.hideSoftInput(activityRef.get());
        // Hides the keyboard first, then opens Main2Activity with key_login_mask set to
        // mask_foreground_login before finishing.
        IntentUtils.startActivityWithExtra(activityRef.get(), Main2Activity.class, "key_login_mask", "mask_foreground_login");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the activity before super.onDestroy runs.
        AppUtils.releaseActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onStop, so each visible stretch of the page is
        // counted once.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Reached only once READ_PHONE_STATE is granted, using the phone and password saved by the
     * last login tap.
     */
    @permissions.dispatcher.NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void doLogin() {
        ((LoginPresenter) presenter).login(activityRef.get(), phone, password);
    }


    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showPermissionRationale(PermissionRequest request) {
        // PermissionRequest.proceed continues to the system prompt; cancel ends the request the
        // way a denial does.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getString(R.string.login_permission_remind))
                    .setPositiveButton(R.string.auth_contact_permission_open, (dialog, which) -> request.proceed())
                    .setNegativeButton(R.string.auth_contact_permission_cancel, (dialog, which) -> request.cancel())
                    .create();
        }
        permissionDialog.show();
    }

    @permissions.dispatcher.OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateDenied() {
        // A denial only logs; no toast is shown and no login is sent.
        LogUtils.i(TAG, "READ_CONTACTS Denied");
    }

    @permissions.dispatcher.OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void showNeverAskDialog() {
        // Offered when the user has blocked the prompt for good: the positive button opens app
        // settings, the negative one closes the dialog.
        if (neverAskDialog == null) {
            neverAskDialog = new AlertDialog.Builder(this)
                    .setMessage(AppUtils.getString(R.string.login_permission_not_ask))
                    .setPositiveButton(R.string.auth_contact_permission_do_open, this::openAppSettings)
                    .setNegativeButton(R.string.auth_contact_permission_cancel, this::dismissNeverAskDialog)
                    .create();
        }
        neverAskDialog.show();
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference; both parameters are unused.
     */
    void openAppSettings(DialogInterface dialog, int position) {
        SettingsUtils.openAppSettings(this);
    }

    void dismissNeverAskDialog(DialogInterface dialog, int position) {
        neverAskDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @io.reactivex.annotations.NonNull String[] permissions, @io.reactivex.annotations.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can choose doLogin, the denied path or the never-ask
        // dialog.
        LoginPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
