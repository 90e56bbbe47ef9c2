/*
 * Tests the forgotten-password flow. ForgetActivity sends and checks an SMS code, then
 * ResetActivity, started with the number as its phone extra, sets the new password. The tests
 * cover the full path with a login that only the new password passes, the local checks and server
 * refusals on both screens, and that replies arriving after ForgetActivity is destroyed raise no
 * RxJava error.
 */
package com.valrevex.wallet;

import static com.valrevex.wallet.AccountsLoginTest.click;
import static com.valrevex.wallet.AccountsLoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.Login.ForgetActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Activity.Login.ResetActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 4: reset a forgotten password, from the login screen's forget link. */
@RunWith(RobolectricTestRunner.class)
public class AccountsResetTest {

    private static ForgetActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_tv));
        return Host.next(ForgetActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Fills the new password, then its repeat, then clicks reset.
     */
    private static void reset(Activity a, String password, String repeat) {
        type(a, R.id.new_password_et, password);
        type(a, R.id.password_et, repeat);
        click(a.findViewById(R.id.reset_btn));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        Host.account("13900000401", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ForgetActivity forget = open();
        type(forget, R.id.phone_et, "13900000401");
        click(forget.findViewById(R.id.code_btn));
        toast("验证码已发送");
        // The code Host holds for this number, so the check passes and the reset screen opens.
        type(forget, R.id.code_et, Host.smsCode("13900000401"));
        click(forget.findViewById(R.id.next_btn));
        ResetActivity reset = Host.next(ResetActivity.class);
        assertEquals("13900000401", reset.getIntent().getStringExtra("phone"));
        reset(reset, "xyz789", "xyz789");
        LoginActivity login = Host.next(LoginActivity.class);
        // The old password is refused after the reset.
        AccountsLoginTest.enter(login, "13900000401", "abc123");
        toast("手机号或密码错误");
        AccountsLoginTest.enter(login, "13900000401", "xyz789");
        Host.next(Main2Activity.class);
    }

    @Test
    public void inputIsCheckedAndTheServerRefusals() {
        Host.account("13900000402", "abc123");
        ForgetActivity forget = open();
        type(forget, R.id.phone_et, "1390000040");
        click(forget.findViewById(R.id.code_btn));
        assertEquals("输入有效手机号", Host.toast());
        // next also checks the phone number before anything else.
        click(forget.findViewById(R.id.next_btn));
        assertEquals("输入有效手机号", Host.toast());
        type(forget, R.id.phone_et, "13900000402");
        click(forget.findViewById(R.id.next_btn));
        assertEquals("请输入验证码", Host.toast());
        // A code typed before one was requested is refused by the server; the reply is waited for.
        type(forget, R.id.code_et, "123456");
        click(forget.findViewById(R.id.next_btn));
        toast("请先获取验证码");
        click(forget.findViewById(R.id.code_btn));
        toast("验证码已发送");
        type(forget, R.id.code_et, "000000".equals(Host.smsCode("13900000402")) ? "000001" : "000000");
        click(forget.findViewById(R.id.next_btn));
        toast("验证码错误");

        // Opened directly without the phone extra, the screen toasts at once during setup; its
        // password checks still run below.
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        assertEquals("手机号或验证码未校验", Host.toast());
        reset(reset, "abc12", "abc12");
        assertEquals("输入密码长度不正确", Host.toast());
        reset(reset, "abcdefghij123", "abcdefghij123");
        assertEquals("输入密码长度不正确", Host.toast());
        reset(reset, "abcdef", "abcdef");
        assertEquals("密码必须是中英文混合", Host.toast());
        // Both entries are valid alone but differ, so only the match check fails.
        reset(reset, "xyz789", "xyz788");
        assertEquals("两次输入密码不一致", Host.toast());
    }

    /** A reply that comes after the user left the screen reaches no view. */
    @Test
    public void repliesAfterLeavingReachNoView() {
        Host.account("13900000403", "abc123");
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava hands to its global handler are collected; the list must stay empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // With an empty code only the code request is made. The second call sends a wrong code
            // so the verify request has a reply.
            leaveBeforeReply("", R.id.code_btn, "验证码已发送");
            leaveBeforeReply("000000".equals(Host.smsCode("13900000403")) ? "000001" : "000000", R.id.next_btn, "验证码错误");
        } finally {
            // Restores the default handler so other tests are not affected.
            RxJavaPlugins.reset();
        }
        assertEquals("[]", errors.toString());
    }

    private static void leaveBeforeReply(String code, int button, String reply) {
        ActivityController<ForgetActivity> screen = Robolectric.buildActivity(ForgetActivity.class).setup();
        type(screen.get(), R.id.phone_et, "13900000403");
        type(screen.get(), R.id.code_et, code);
        // Cleared so the toast awaited below comes from this reply and not an earlier one.
        ShadowToast.reset();
        // performClick without idling, so the request is still in flight when the screen is
        // destroyed.
        screen.get().findViewById(button).performClick();
        screen.pause().stop().destroy();
        // The toast still appears, showing the reply arrived after the screen was gone.
        toast(reply);
    }
}
