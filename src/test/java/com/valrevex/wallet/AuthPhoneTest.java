/*
 * Tests of the phone-verification step, AuthPhoneActivity, where a code is requested and then
 * submitted with the mobile and password. fill() sets all three fields, and Host.toast and
 * Host.waitFor observe the replies. Tests start with a stored token from AuthSteps.loggedIn, cover
 * a full pass, each refusal, replies that arrive after the screen is destroyed, and the resend
 * countdown. pass() is also used by AuthSuccessTest to clear this step.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.valrevex.wallet.Activity.Auth.AuthPhoneActivity;
import com.valrevex.wallet.Activity.Auth.AuthSuccessActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Base.UserManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthPhoneTest {

    @Test
    public void theCodeSentToThePhonePassesTheStep() throws Exception {
        String mobile = "13800060021";
        Main2Activity main = AuthSteps.authTabAfterZhima(mobile);
        // Position 2 of the base grid is the phone step.
        AuthSteps.tap(AuthSteps.base(main), 2);
        AuthPhoneActivity phone = Host.next(AuthPhoneActivity.class);
        pass(phone, mobile);

        Host.next(AuthSuccessActivity.class);
        assertTrue(phone.isFinishing());
        assertEquals(1, UserManager.getUser().getSj());
        // The phone flag must be 1 locally and on the server.
        assertEquals(1, AuthSteps.onServer().getSj());
    }

    @Test
    public void entriesAndRefusalsAreShown() {
        String mobile = "13800060022";
        AuthSteps.loggedIn(mobile);
        AuthPhoneActivity phone = Robolectric.buildActivity(AuthPhoneActivity.class).setup().get();
        // A 10-digit mobile fails the mobile check before the password is looked at.
        fill(phone, "1380006002", "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        assertEquals("输入有效手机号", Host.toast());
        fill(phone, mobile, "", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        assertEquals("输入有效密码", Host.toast());
        fill(phone, mobile, "123456", "");
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
        assertEquals("请输入验证码", Host.toast());
        // A code typed before any was requested is refused locally.
        fill(phone, mobile, "123456", "123456");
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
        assertEquals("请获取验证码", Host.toast());

        // A number other than the registered one: the server's refusal toast appears on the way,
        // and the final toast reports the failure.
        fill(phone, "13800069999", "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        Host.waitFor(() -> "获取验证码失败，请重试".equals(Host.toast()));
        assertTrue(ShadowToast.showedToast("请使用注册手机号认证"));
        fill(phone, mobile, "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        // Picks a code that cannot match: if the texted code is 000000 then 000001 is sent,
        // otherwise 000000.
        fill(phone, mobile, "123456", "000000".equals(Host.smsCode(mobile)) ? "000001" : "000000");
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
        Host.waitFor(() -> "验证码错误".equals(Host.toast()));
        // No screen may start after a wrong code.
        assertNull(Host.next());
    }

    /** A reply that comes after the user left the screen reaches no view. */
    @Test
    public void repliesAfterLeavingReachNoView() {
        String mobile = "13800060023";
        AuthSteps.loggedIn(mobile);
        List<Throwable> errors = new ArrayList<>();
        // Collects errors RxJava routes to its global handler, such as ones with nowhere to go
        // once the screen is gone; reset in finally so later tests keep the default handler.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Leaves right after asking a code for an unregistered number.
            leaveBeforeReply(screen("13800069999"), R.id.code_btn, "请使用注册手机号认证");
            ActivityController<AuthPhoneActivity> screen = screen(mobile);
            AuthSteps.click(screen.get().findViewById(R.id.code_btn));
            Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
            fill(screen.get(), mobile, "123456", "000000".equals(Host.smsCode(mobile)) ? "000001" : "000000");
            // Leaves right after submitting a wrong code.
            leaveBeforeReply(screen, R.id.submit_btn, "验证码错误");
        } finally {
            RxJavaPlugins.reset();
        }
        // Comparing the list's text to "[]" shows any collected error in the failure message.
        assertEquals("[]", errors.toString());
    }

    /** A code asked for twice before the first tick counts down once a second, and stops with the screen. */
    @Test
    public void theCountdownTicksOnceASecondAndStopsWithTheScreen() throws Exception {
        String mobile = "13800060024";
        AuthSteps.loggedIn(mobile);
        ActivityController<AuthPhoneActivity> screen = screen(mobile);
        Button code = screen.get().findViewById(R.id.code_btn);
        for (int i = 0; i < 2; i++) {
            // Reset before each request so the wait sees this request's toast and not the previous
            // one.
            ShadowToast.reset();
            AuthSteps.click(code);
            Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        }
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        // The trailing s is stripped, so "118s" parses to 118, and a floor of 117 after about 2.5
        // s rules out a count falling faster than once a second.
        assertTrue(code.getText().toString(), Integer.parseInt(code.getText().toString().replace("s", "")) >= 117);
        // After the screen is destroyed, the text is captured and must stay unchanged through
        // another 1.5 s of ticks.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = code.getText().toString();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, code.getText().toString());
    }

    private static ActivityController<AuthPhoneActivity> screen(String mobile) {
        // setup() runs create, start and resume, so the fields exist before fill.
        ActivityController<AuthPhoneActivity> screen = Robolectric.buildActivity(AuthPhoneActivity.class).setup();
        fill(screen.get(), mobile, "123456", "");
        return screen;
    }

    private static void leaveBeforeReply(ActivityController<AuthPhoneActivity> screen, int button, String reply) {
        ShadowToast.reset();
        // Clicked without idling the looper and destroyed at once, so the reply can only arrive
        // after the screen is gone.
        screen.get().findViewById(button).performClick();
        screen.pause().stop().destroy();
        // The reply's toast still appears, which shows the request finished.
        Host.waitFor(() -> reply.equals(Host.toast()));
    }

    /** The user asks for a code for the mobile and submits the one texted to it. */
    static void pass(AuthPhoneActivity phone, String mobile) {
        fill(phone, mobile, "123456", "");
        AuthSteps.click(phone.findViewById(R.id.code_btn));
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        // The code is read only after the sent toast, once the server has issued it.
        fill(phone, mobile, "123456", Host.smsCode(mobile));
        AuthSteps.click(phone.findViewById(R.id.submit_btn));
    }

    /**
     * All three fields are set each time, so text from an earlier fill never carries over.
     */
    private static void fill(AuthPhoneActivity phone, String mobile, String password, String code) {
        ((EditText) phone.findViewById(R.id.auth_phone_num)).setText(mobile);
        ((EditText) phone.findViewById(R.id.password)).setText(password);
        ((EditText) phone.findViewById(R.id.code_et)).setText(code);
    }
}
