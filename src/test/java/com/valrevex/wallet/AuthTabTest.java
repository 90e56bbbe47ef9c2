/*
 * Tests of the auth tab's grids for a returning user. The first test checks that each item's icon
 * follows the user's flags, that tapping an item opens its step only when allowed, and that
 * switching tabs reloads changed flags. The other two tests store a bad token and send the update
 * broadcast. The tab must then clear the token, open login and do so once, even after its view has
 * been recreated.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import com.valrevex.wallet.Activity.Auth.AuthPhoneActivity;
import com.valrevex.wallet.Activity.Auth.AuthZhimaActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Activity.AuthFragment;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthTabTest {

    @Test
    public void itemsShowTheUsersFlagsAndOpenTheirSteps() throws Exception {
        Main2Activity main = AuthSteps.authTab("13800060001");
        GridView base = AuthSteps.base(main);
        assertEquals("芝麻信用 normal|实名认证 normal|手机认证 normal|紧急联系人 normal", AuthSteps.shown(base));

        AuthSteps.tap(base, 2);
        // The phone step is refused until the ZMXY step is passed.
        assertEquals("请先完成芝麻信用认证", Host.toast());
        assertNull(Host.next());
        AuthSteps.tap(AuthSteps.fragment(main).gvNormal, 0);
        // The first item of the other grid is not open yet.
        assertEquals("该认证暂未开放", Host.toast());
        AuthSteps.tap(base, 0);
        Host.next(AuthZhimaActivity.class);

        AuthSteps.zhimaOnServer();
        AuthSteps.contactsOnServer();
        main.findViewById(R.id.rl_homepage).performClick();
        // Leaving the tab and coming back makes it reload the flags changed on the server.
        main.findViewById(R.id.rl_auth).performClick();
        Host.waitFor(() -> AuthSteps.shown(base).startsWith("芝麻信用 pass"));
        assertEquals("芝麻信用 pass|实名认证 normal|手机认证 normal|紧急联系人 pass", AuthSteps.shown(base));
        AuthSteps.tap(base, 0);
        AuthSteps.tap(base, 3);
        // Tapping a passed item starts no screen.
        assertNull(Host.next());
        AuthSteps.tap(base, 2);
        Host.next(AuthPhoneActivity.class);
    }

    @Test
    public void aRefusedUserInfoClearsTheTokenAndOpensLogin() {
        AuthSteps.authTab("13800060002");
        SpUtils.putString("token", "expired");
        // The broadcast makes the tab reload user info with the bad token.
        AppUtils.sendBroadcast("action_update_ui");
        Host.next(LoginActivity.class);
        // The stored token must be empty, not removed, since null is the fallback here.
        assertEquals("", SpUtils.getString("token", null));
        assertEquals("登录已失效，请重新登录", Host.toast());
    }

    @Test
    public void aRecreatedViewReloadsOncePerUpdate() {
        Main2Activity main = AuthSteps.authTab("13800060003");
        AuthFragment auth = AuthSteps.fragment(main);
        main.getSupportFragmentManager().beginTransaction().detach(auth).commitNow();
        // Detaching and attaching rebuilds the fragment's view, which loads the grid again.
        main.getSupportFragmentManager().beginTransaction().attach(auth).commitNow();
        Host.waitFor(() -> AuthSteps.base(main).getCount() == 4);
        SpUtils.putString("token", "expired");
        AppUtils.sendBroadcast("action_update_ui");
        Host.next(LoginActivity.class);
        Host.idle(1000);
        // A second login screen within a second would show the broadcast handled twice.
        assertNull(Host.next());
    }
}
