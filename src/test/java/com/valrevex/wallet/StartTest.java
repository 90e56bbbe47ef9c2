/*
 * Launches the app with no user signed in and checks that, once Host.follow has followed
 * LoadingActivity's routing, the screen shown is LoginActivity.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserIsRoutedToLogin() {
        Activity shown = Host.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 2000);
        assertEquals(LoginActivity.class, shown.getClass());
    }
}
