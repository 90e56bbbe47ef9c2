package com.valrevex.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.GridView;

import com.valrevex.wallet.Activity.AuthFragment;
import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.User;
import com.valrevex.wallet.R;
import com.valrevex.wallet.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

/** The way into the auth centre for the Auth*Test classes: a returning user brought to the auth tab. */
final class AuthSteps {

    private AuthSteps() {
    }

    /** A returning user started from the splash and brought to the auth tab, its items loaded. */
    static Main2Activity authTab(String mobile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host.signedIn(mobile, "abc123");
        Activity shown = Host.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 2000);
        Main2Activity main = (Main2Activity) shown;
        main.findViewById(R.id.rl_auth).performClick();
        Host.waitFor(() -> base(main).getCount() == 4);
        return main;
    }

    static AuthFragment fragment(Main2Activity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthFragment) {
                return (AuthFragment) f;
            }
        }
        throw new AssertionError("no auth tab");
    }

    static GridView base(Main2Activity main) {
        return fragment(main).gvBase;
    }

    /** Taps an item of a grid as a user would. */
    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The user's flags as the server keeps them. */
    static User onServer() {
        return MainApp.getApi().getUserInfo(SpUtils.getString("token", "")).blockingFirst().getBiz();
    }

    /** Loads a page as the WebView would (the stub server's Zhima page does its work when loaded). */
    static void load(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() >= 0) {
                continue;
            }
        }
    }

    /** Zhima authorised for the signed-in user through the API and the page it hands out. */
    static void zhimaOnServer() throws Exception {
        load(MainApp.getApi().zhimaAuth(SpUtils.getString("token", ""), "张三", "11010519491231002X")
                .blockingFirst().getBiz().getZmurl());
    }
}
