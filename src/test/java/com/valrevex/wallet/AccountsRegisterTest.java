/*
 * Covers registration reached from the login screen's register link: a full sign-up with the SMS
 * code followed by a login, the two-minute countdown on the code button, the order of the input
 * checks with the server's refusals, and the failure toasts when no server answers. fill and
 * codeButton set fields and click through AccountsLoginTest.click, so posted work has run when
 * they return. The last test swaps MainApp's static api field and the wallet.host property, and
 * restores both in finally.
 */
package com.valrevex.wallet;

import static com.valrevex.wallet.AccountsLoginTest.click;
import static com.valrevex.wallet.AccountsLoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.Login.LicenseActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Activity.Login.RegisterActivity;
import com.valrevex.wallet.Base.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Job 3: register with an SMS code, from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class AccountsRegisterTest {

    private static RegisterActivity open() {
        // The link is clicked on a real login screen so the register screen is reached as a user
        // reaches it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register_tv));
        return Host.next(RegisterActivity.class);
    }

    /**
     * The password goes in new_password_et and its repeat in password_et.
     */
    private static void fill(Activity a, String mobile, String password, String repeat, String code) {
        ((TextView) a.findViewById(R.id.phone_et)).setText(mobile);
        ((TextView) a.findViewById(R.id.new_password_et)).setText(password);
        ((TextView) a.findViewById(R.id.password_et)).setText(repeat);
        ((TextView) a.findViewById(R.id.code_et)).setText(code);
        click(a.findViewById(R.id.register_btn));
    }

    /**
     * Only the phone field is set before the click; the other fields keep whatever they hold.
     */
    private static TextView codeButton(Activity a, String mobile) {
        ((TextView) a.findViewById(R.id.phone_et)).setText(mobile);
        TextView button = a.findViewById(R.id.code_btn);
        click(button);
        return button;
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        RegisterActivity register = open();
        click(register.findViewById(R.id.license_tv));
        Host.next(LicenseActivity.class);
        TextView codeBtn = codeButton(register, "13900000301");
        // The button reads 120 once the send succeeds; the reply is asynchronous, so the test
        // waits for it.
        Host.waitFor(() -> "120".contentEquals(codeBtn.getText()));
        assertEquals("验证码已发送", Host.toast());
        assertFalse(codeBtn.isEnabled());
        ((CheckBox) register.findViewById(R.id.license_cb)).setChecked(true);
        // The code Host holds for this number, so the server accepts it.
        fill(register, "13900000301", "abc123", "abc123", Host.smsCode("13900000301"));
        LoginActivity login = Host.next(LoginActivity.class);
        assertEquals("注册成功", Host.toast());
        assertTrue(register.isFinishing());
        // Granted so the login that follows goes straight on to the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AccountsLoginTest.enter(login, "13900000301", "abc123");
        Host.next(Main2Activity.class);
    }

    @Test
    public void codeButtonCountsDownTwoMinutes() {
        TextView codeBtn = codeButton(open(), "13900000302");
        Host.waitFor(() -> "120".contentEquals(codeBtn.getText()));
        // Each idled second lowers the label by one: after second 1 it reads 119, after second 119
        // it reads 1, disabled throughout.
        for (int second = 1; second < 120; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("" + (120 - second), codeBtn.getText().toString());
            assertFalse(codeBtn.isEnabled());
        }
        // The 120th second ends the countdown: the button is enabled again and its label restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(codeBtn.isEnabled());
        assertEquals("获取验证码", codeBtn.getText().toString());
    }

    @Test
    public void inputIsCheckedInOrderAndTheServerRefusals() {
        RegisterActivity register = open();
        // A 10-digit number is refused before any request is made.
        codeButton(register, "1390000030");
        assertEquals("输入有效手机号", Host.toast());
        // With a valid number, the unchecked licence box is what fails first, so it is checked
        // before the phone.
        fill(register, "13900000303", "abc123", "abc123", "1");
        assertEquals("必须同意用户协议", Host.toast());
        ((CheckBox) register.findViewById(R.id.license_cb)).setChecked(true);
        fill(register, "2390000030", "abc123", "abc123", "1");
        assertEquals("输入有效手机号", Host.toast());
        fill(register, "13900000303", "abc12", "abc12", "1");
        assertEquals("输入密码长度不正确", Host.toast());
        fill(register, "13900000303", "abcdefghij123", "abcdefghij123", "1");
        assertEquals("输入密码长度不正确", Host.toast());
        fill(register, "13900000303", "abcdef", "abcdef", "1");
        assertEquals("密码必须是中英文混合", Host.toast());
        // Same length and mix for both entries, but they differ, so only the match check fails.
        fill(register, "13900000303", "abc123", "abc124", "1");
        assertEquals("两次输入密码不一致", Host.toast());
        // An empty code is refused locally, before the server.
        fill(register, "13900000303", "abc123", "abc123", "");
        assertEquals("请输入验证码", Host.toast());
        codeButton(register, "13900000303");
        toast("验证码已发送");
        // Picks a code sure to differ from the one sent: 000001 if the real code is 000000,
        // otherwise 000000.
        fill(register, "13900000303", "abc123", "abc123", "000000".equals(Host.smsCode("13900000303")) ? "000001" : "000000");
        toast("验证码错误");
        Host.account("13900000304", "abc123");
        // A number that already has an account is refused, here with an arbitrary code.
        fill(register, "13900000304", "abc123", "abc123", "123456");
        toast("该手机号已注册，请直接登录");
    }

    @Test
    public void failedRequestsAreShownWhenTheServerIsUnreachable() throws Exception {
        RegisterActivity register = open();
        ((CheckBox) register.findViewById(R.id.license_cb)).setChecked(true);
        // The cached api object is saved and cleared, and wallet.host is pointed at port 1 on the
        // loopback, where no server is expected. Both are put back in finally.
        Field api = MainApp.class.getDeclaredField("api");
        api.setAccessible(true);
        Object served = api.get(null);
        api.set(null, null);
        System.setProperty("wallet.host", "http://127.0.0.1:1/");
        try {
            TextView codeBtn = codeButton(register, "13900000305");
            // On a failed request the button comes back enabled instead of counting down.
            Host.waitFor(() -> codeBtn.isEnabled());
            // String.valueOf turns a missing toast into the text null, so the check fails instead
            // of throwing.
            assertTrue(String.valueOf(Host.toast()).startsWith("获取验证码失败"));
            fill(register, "13900000305", "abc123", "abc123", "123456");
            Host.waitFor(() -> String.valueOf(Host.toast()).startsWith("注册失败"));
        } finally {
            api.set(null, served);
            System.setProperty("wallet.host", Host.SERVER.url());
        }
    }
}
