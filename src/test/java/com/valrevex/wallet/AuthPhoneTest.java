package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valrevex.wallet.Activity.Auth.AuthPhoneActivity;
import com.valrevex.wallet.Activity.Auth.AuthSuccessActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Base.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthPhoneTest {

    @Test
    public void theCodeSentToThePhonePassesTheStep() throws Exception {
        String mobile = "13800060021";
        Main2Activity main = AuthSteps.authTabAfterZhima(mobile);
        AuthSteps.tap(AuthSteps.base(main), 2);
        AuthPhoneActivity phone = Host.next(AuthPhoneActivity.class);
        pass(phone, mobile);

        Host.next(AuthSuccessActivity.class);
        assertTrue(phone.isFinishing());
        assertEquals(1, UserManager.getUser().getSj());
        assertEquals(1, AuthSteps.onServer().getSj());
    }

    @Test
    public void entriesAndRefusalsAreShown() {
        String mobile = "13800060022";
        AuthSteps.loggedIn(mobile);
        AuthPhoneActivity phone = Robolectric.buildActivity(AuthPhoneActivity.class).setup().get();
        fill(phone, "1380006002", "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        assertEquals("输入有效手机号", Host.toast());
        fill(phone, mobile, "", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        assertEquals("输入有效密码", Host.toast());
        fill(phone, mobile, "123456", "");
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
        assertEquals("请输入验证码", Host.toast());
        fill(phone, mobile, "123456", "123456");
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
        assertEquals("请获取验证码", Host.toast());

        fill(phone, "13800069999", "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        Host.waitFor(() -> "获取验证码失败，请重试".equals(Host.toast()));
        assertTrue(ShadowToast.showedToast("请使用注册手机号认证"));
        fill(phone, mobile, "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        fill(phone, mobile, "123456", "000000".equals(Host.smsCode(mobile)) ? "000001" : "000000");
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
        Host.waitFor(() -> "验证码错误".equals(Host.toast()));
        assertNull(Host.next());
    }

    /** The user asks for a code for the mobile and submits the one texted to it. */
    static void pass(AuthPhoneActivity phone, String mobile) {
        fill(phone, mobile, "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        fill(phone, mobile, "123456", Host.smsCode(mobile));
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
    }

    private static void fill(AuthPhoneActivity phone, String mobile, String password, String code) {
        ((EditText) phone.findViewById(R.id.auth_phone_num)).setText(mobile);
        ((EditText) phone.findViewById(R.id.password)).setText(password);
        ((EditText) phone.findViewById(R.id.code_et)).setText(code);
    }
}
