package com.valrevex.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
        Host.signedIn(mobile, "abc123");
        return authTab();
    }

    /** The same for a returning user who has already authorised Zhima. */
    static Main2Activity authTabAfterZhima(String mobile) throws Exception {
        loggedIn(mobile);
        zhimaOnServer();
        return authTab();
    }

    /** A returning user with a token of its own (an earlier session), as the app keeps it. */
    static void loggedIn(String mobile) {
        Host.signedIn(mobile, "abc123");
        SpUtils.putString("token", MainApp.getApi().login(mobile, "abc123", "test").blockingFirst().getBiz().getToken());
    }

    private static Main2Activity authTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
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

    /** Each item of a grid of the auth tab as shown: its name and its state icon. */
    static String shown(GridView grid) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            int status = shadowOf(((ImageView) row.findViewById(R.id.iv_auth_status)).getDrawable()).getCreatedFromResId();
            s.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv_auth_name)).getText())
                    .append(status == R.mipmap.auth_pass ? " pass" : status == R.mipmap.auth_normal ? " normal" : " ?");
        }
        return s.toString();
    }

    /** Clicks a view and lets the main looper run (ButterKnife's click listeners take one click per frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
