/*
 * Drives LoginActivity under Robolectric as a user would: fill the phone and password fields,
 * click login, then check the toast, the screens started and the saved preferences. The static
 * helpers login, enter, click and toast are reused by the register, reset and logout tests. Three
 * paths are covered: a successful login, the local checks and server refusals, and the
 * READ_PHONE_STATE flow answered through onRequestPermissionsResult.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.PatternLockActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 2: log in from the login screen (which a new user's start reaches, see StartTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountsLoginTest {

    /**
     * Granting this up front lets a login click go on without the permission prompt.
     * phoneStatePermissionPaths leaves it ungranted.
     */
    private static final String PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the screen after one click so later tries can call enter on the same instance.
     */
    static LoginActivity login(String mobile, String password) {
        // setup() runs create, start and resume, so the views and their click bindings exist
        // before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enter(login, mobile, password);
        return login;
    }

    static void enter(LoginActivity login, String mobile, String password) {
        ((TextView) login.findViewById(R.id.phone_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.password_et)).setText(password);
        // The click goes through click so whatever the login posts has run before enter returns.
        click(login.findViewById(R.id.login_btn));
    }

    /**
     * A click as a user makes it: the main looper runs what it posts (ButterKnife's debouncer
     * takes the next click only then; dialog buttons act only then).
     */
    static void click(View view) {
        // performClick only queues what the handlers post; without the idle the caller would
        // assert before any of it ran.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toast(String text) {
        // Server replies arrive asynchronously, so this polls until the latest toast equals the
        // text instead of reading it once.
        Host.waitFor(() -> text.equals(Host.toast()));
    }

    @Test
    public void loginOpensMainAndThePatternSettingScreen() {
        // A 12-character password, the upper end of the 6 to 12 range the next test probes.
        Host.account("13900000201", "abcdefghij12");
        shadowOf(app).grantPermissions(PHONE_STATE);
        LoginActivity login = login("13900000201", "abcdefghij12");
        Main2Activity main = Host.next(Main2Activity.class);
        assertEquals("mask_foreground_login", main.getIntent().getStringExtra("key_login_mask"));
        // The login screen finishes itself once the main screen is started.
        assertTrue(login.isFinishing());
        // The pattern-setting screen is started after the main screen, in that order.
        Host.next(PatternLockActivity.class);
        assertEquals("登录成功", Host.toast());
        // The token is checked by length only (32), the mobile and psd by exact value.
        assertEquals(32, SpUtils.getString("token", "").length());
        assertEquals("13900000201", SpUtils.getString("mobile", ""));
        assertEquals("abcdefghij12", SpUtils.getString("psd", ""));
    }

    @Test
    public void inputIsCheckedBeforeTheServerAndTheServerRefusals() {
        Host.account("13900000202", "abc123");
        shadowOf(app).grantPermissions(PHONE_STATE);
        // A 10-digit number starting with 2 fails the phone check, and the password is not
        // reached.
        LoginActivity login = login("2390000020", "abc123");
        assertEquals("输入手机号不正确", Host.toast());
        // 5 characters here and 13 below fall just outside 6 to 12 and get the same length toast.
        enter(login, "13900000202", "abc12");
        assertEquals("输入密码长度不正确", Host.toast());
        enter(login, "13900000202", "abcdefghij123");
        assertEquals("输入密码长度不正确", Host.toast());
        // Six letters only, then six digits only: each fails the mix rule.
        enter(login, "13900000202", "abcdef");
        assertEquals("密码必须是中英文混合", Host.toast());
        enter(login, "13900000202", "123456");
        assertEquals("密码必须是中英文混合", Host.toast());
        // abc124 passes every local check, so only the server refuses it, and its reply is waited
        // for.
        enter(login, "13900000202", "abc124");
        toast("手机号或密码错误");
        // A number with no account gets its own refusal, distinct from a wrong password.
        enter(login, "13900000299", "abc123");
        toast("该手机号未注册");
        // Neither refusal stores a token or starts a screen.
        assertEquals("", SpUtils.getString("token", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void phoneStatePermissionPaths() {
        Host.account("13900000203", "abc123");
        // No grant here, so the click asks for the permission instead of logging in.
        LoginActivity login = login("13900000203", "abc123");
        ShadowActivity shadow = shadowOf(login);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Code 4 is the request code every reply below is delivered with.
        assertEquals(4, asked.requestCode);
        // Denied while a rationale is still due: nothing more happens.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE, true);
        // A denial while a rationale is still due shows no dialog.
        login.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Next click: the rationale; cancel does nothing, allow asks the system again.
        click(login.findViewById(R.id.login_btn));
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.login_permission_remind), shadowOf(rationale).getMessage().toString());
        click(rationale.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancel leaves the last request as it was; allow makes a new request, so the object
        // differs afterwards.
        assertEquals(asked, shadow.getLastRequestedPermission());
        click(login.findViewById(R.id.login_btn));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotEquals(asked, shadow.getLastRequestedPermission());
        // Denied for good: the never-ask dialog, whose button opens the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE, false);
        // With no rationale due, the denial counts as permanent and the never-ask dialog appears.
        login.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog neverAsk = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.login_permission_not_ask), shadowOf(neverAsk).getMessage().toString());
        click(neverAsk.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent started = shadowOf(app).getNextStartedActivity();
        // Earlier intents may still be queued, so they are skipped until the settings intent comes
        // up.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        // Cleared so the Host.next below meets only what the granted login starts.
        shadowOf(app).clearNextStartedActivities();
        // Granted at last: the login goes on.
        shadowOf(app).grantPermissions(PHONE_STATE);
        // The grant delivered through the callback continues the pending login without another
        // click.
        login.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Host.next(Main2Activity.class);
    }
}
