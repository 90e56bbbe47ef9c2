/*
 * Robolectric tests of how the app starts for a user who already has an account. Each test
 * registers the user with Host.signedIn, starts the splash through start() and checks the screen
 * that Host.follow returns, along with toasts and the token in SpUtils. MainApp.getApi() is used
 * both to change server state beforehand (a new password) and to confirm afterwards that the
 * stored token works.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MyConfirmPatternActivity;
import com.valrevex.wallet.Activity.PatternLockActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: a returning user's start (a new user's is in StartTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountsStartTest {

    @Before
    public void grantPhoneState() {
        // Runs before each test, so every start() begins with the phone-state permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static Activity start() {
        // setup() takes the splash through create, start and resume, and the screen it leads to is
        // whatever Host.follow reports within its 2000 argument.
        return Host.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 2000);
    }

    @Test
    public void returningUserIsLoggedInAgainAndStaysOnMain() {
        Host.signedIn("13900000101", "abc123");
        // Read before the start, so the check below can prove that the start stored a different
        // token.
        String oldToken = SpUtils.getString("token", "");
        Activity shown = start();
        assertEquals(Main2Activity.class, shown.getClass());
        // The intent that opened the main screen must carry this exact extra key and value.
        assertEquals("mask_background_login", shown.getIntent().getStringExtra("key_login_mask"));
        assertFalse(shown.isFinishing());
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
        // A new token shows that the start logged in again instead of reusing the stored one, and
        // the next line shows the server accepts it.
        assertFalse(oldToken.equals(SpUtils.getString("token", "")));
        assertTrue(MainApp.getApi().getUserInfo(SpUtils.getString("token", "")).blockingFirst().isSuccess());
    }

    @Test
    public void gestureLockOpensSetOrConfirmScreen() {
        Host.signedIn("13900000102", "abc123");
        SpUtils.putBoolean("key_lock_gesture", true);
        // With the lock flag on and no pattern stored, the set-pattern screen is expected.
        assertEquals(PatternLockActivity.class, start().getClass());
        SpUtils.putString("key_pattern_lock", "012");
        // The same signed-in user started again, now with a stored pattern, lands on the confirm
        // screen instead.
        assertEquals(MyConfirmPatternActivity.class, start().getClass());
    }

    @Test
    public void refusedPasswordShowsServerMessageAndLogin() {
        Host.signedIn("13900000103", "abc123");
        MainApp.getApi().sendVerifyCode("13900000103").blockingFirst();
        // The password is changed on the server with the texted code, so the credentials saved by
        // signedIn no longer match at the next start.
        MainApp.getApi().modifyPassword("13900000103", "xyz789", Host.smsCode("13900000103")).blockingFirst();
        Activity shown = start();
        assertEquals(LoginActivity.class, shown.getClass());
        assertEquals("手机号或密码错误", Host.toast());
        // The refused login must also leave the stored token empty.
        assertEquals("", SpUtils.getString("token", ""));
    }
}
