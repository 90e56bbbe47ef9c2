/*
 * Checks the logout confirmation from two screens through one shared path. It signs in, starts at
 * LoadingActivity until the main screen opens, opens the screen under test and confirms its
 * dialog. It then checks that the login screen follows and both screens finish. The user and the
 * stored token, mobile and psd are cleared, and a fresh start ends on login.
 */
package com.valrevex.wallet;

import static com.valrevex.wallet.AccountsLoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MeActivity;
import com.valrevex.wallet.Activity.SettingActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: log out from the settings and from the "me" screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountsLogoutTest {

    private static void logOut(String mobile, Class<? extends Activity> screen, int button) {
        // Granted so the start with saved credentials is not held up by the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host.signedIn(mobile, "abc123");
        Activity main = Host.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 2000);
        assertEquals(Main2Activity.class, main.getClass());
        // The user is loaded after the main screen opens, so the test waits for it; otherwise the
        // null check after logout would prove nothing.
        Host.waitFor(() -> UserManager.getUser() != null);
        Activity shown = Robolectric.buildActivity(screen).setup().get();
        click(shown.findViewById(button));
        // Only the positive button logs out. The dialog is the support-library AlertDialog, hence
        // the cast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class, Host.next().getClass());
        assertTrue(main.isFinishing() && shown.isFinishing());
        assertNull(UserManager.getUser());
        // Each key is read with default x, so an empty concatenation means all three are stored as
        // empty strings; a removed key would add an x.
        assertEquals("", SpUtils.getString("token", "x") + SpUtils.getString("mobile", "x") + SpUtils.getString("psd", "x"));
        // A fresh start from the loading screen now ends on LoginActivity instead of the main
        // screen.
        Activity again = Host.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 2000);
        assertEquals(LoginActivity.class, again.getClass());
    }

    @Test
    public void logOutFromSettings() {
        logOut("13900000501", SettingActivity.class, R.id.btn_setting_logout);
    }

    @Test
    public void logOutFromMe() {
        logOut("13900000502", MeActivity.class, R.id.logout);
    }
}
