/*
 * A single test drives AuthActivity directly and walks through its two entries. What happens on a
 * click depends on UserManager at the moment of that click: with no user, a toast is shown and
 * nothing is started. With a user set, AuthBaseActivity or AuthOtherActivity opens, and each
 * closes from its back icon.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrevex.wallet.Activity.Auth.AuthActivity;
import com.valrevex.wallet.Activity.Auth.AuthBaseActivity;
import com.valrevex.wallet.Activity.Auth.AuthOtherActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old auth centre: nothing in the app starts AuthActivity, so it is started here. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void theOldCentreOpensItsTwoScreens() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Cleared before the first click, so the base entry meets the no-user case.
        UserManager.setUser(null);
        AuthSteps.click(auth.findViewById(R.id.base_auth));
        assertEquals("获取用户信息失败，请重新登录", Host.toast());
        assertNull(Host.next());

        UserManager.setUser(new User());
        AuthSteps.click(auth.findViewById(R.id.base_auth));
        // A bare User is enough for the base screen to open.
        AuthBaseActivity base = Host.next(AuthBaseActivity.class);
        AuthSteps.click(base.findViewById(R.id.auth0_layout));
        // Tapping this item must not close the screen, while the back icon below does.
        assertFalse(base.isFinishing());
        AuthSteps.click(base.findViewById(R.id.left_icon));
        assertTrue(base.isFinishing());

        AuthSteps.click(auth.findViewById(R.id.other_auth));
        AuthOtherActivity other = Host.next(AuthOtherActivity.class);
        AuthSteps.click(other.findViewById(R.id.left_icon));
        assertTrue(other.isFinishing());
        AuthSteps.click(auth.findViewById(R.id.left_icon));
        assertTrue(auth.isFinishing());
    }
}
