/*
 * Three Robolectric tests drive AuthZhimaActivity. The first follows the whole path: the auth tab,
 * a submitted name and ID number, the WebView page, its bridge call, and then the success screen
 * with zm set to 1 on the client and the server. The second checks that bad input is refused
 * before any page load. The third checks that leaving while the request is pending sends no error
 * to RxJava's global handler. Each test reads results from toasts, the WebView's last loaded URL,
 * or the user and server records that Host and AuthSteps keep across the run.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.valrevex.wallet.Activity.Auth.AuthSuccessActivity;
import com.valrevex.wallet.Activity.Auth.AuthZhimaActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Base.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthZhimaTest {

    @Test
    public void thePageHandedOutMarksZhimaDone() throws Exception {
        Main2Activity main = AuthSteps.authTab("13800060011");
        AuthSteps.tap(AuthSteps.base(main), 0);
        // The tap on the first auth entry must start the zhima screen, so its intent is taken from
        // the application's started-activity queue and used to build the screen with the extras
        // the app sent.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AuthZhimaActivity> screen = Robolectric.buildActivity(AuthZhimaActivity.class, open).setup();
        AuthZhimaActivity zhima = screen.get();
        submit(zhima, "张三", "11010519491231002X");
        WebView page = zhima.findViewById(R.id.webview);
        // The page URL arrives after a background call, so the looper runs until the WebView has
        // loaded something. The server's zm still being 0 shows that loading the page alone marks
        // nothing done.
        Host.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(0, AuthSteps.onServer().getZm());
        // A pause and resume round trip must leave the page visible.
        screen.pause().resume();
        assertEquals(View.VISIBLE, page.getVisibility());

        // The WebView loads the page, whose script calls the bridge the screen gave it.
        AuthSteps.load(shadowOf(page).getLastLoadedUrl());
        // Its own links stay in the bridged WebView; another site's open in the browser.
        String own = shadowOf(page).getLastLoadedUrl() + "&p=2";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/a");
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/a", shadowOf(zhima).getNextStartedActivity().getDataString());
        // The bridge is looked up by the name "android" and its jumpToOCRActivity method is called
        // by reflection, as page script would. setAccessible lets the call work even when the
        // bridge class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method done = bridge.getClass().getMethod("jumpToOCRActivity");
        done.setAccessible(true);
        done.invoke(bridge);

        // The bridge call must start the success screen, finish this one, and flip zm from 0 to 1
        // in both UserManager's user and the server record. The base view's text then catches up
        // asynchronously.
        Host.next(AuthSuccessActivity.class);
        assertTrue(zhima.isFinishing());
        assertEquals(1, UserManager.getUser().getZm());
        assertEquals(1, AuthSteps.onServer().getZm());
        Host.waitFor(() -> AuthSteps.shown(AuthSteps.base(main)).startsWith("芝麻信用 pass"));
    }

    @Test
    public void nameAndIdNumberAreCheckedBeforeTheCall() {
        // No signed-in account or extras are needed, because every case here is meant to stop
        // before a network call.
        AuthZhimaActivity zhima = Robolectric.buildActivity(AuthZhimaActivity.class).setup().get();
        submit(zhima, "", "11010519491231002X");
        assertEquals("请输入姓名", Host.toast());
        submit(zhima, "张三", " ");
        assertEquals("请输入身份证号", Host.toast());
        // This differs from the valid sample only in its last character ("1" for "X"). It is
        // refused for format, so the check looks at more than emptiness or length.
        submit(zhima, "张三", "110105194912310021");
        assertEquals("身份证号格式不正确", Host.toast());
        // After 300 ms of looper time the WebView has still loaded nothing, so none of the three
        // submissions reached the page load.
        Host.idle(300);
        assertNull(shadowOf((WebView) zhima.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void leavingBeforeTheReplyComesIsQuiet() {
        Host.signedIn("13800060012", "abc123");
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber land here instead of crashing. The reset
        // further down restores the default handler for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        ActivityController<AuthZhimaActivity> screen = Robolectric.buildActivity(AuthZhimaActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.zhima_name)).setText("张三");
        ((EditText) screen.get().findViewById(R.id.zhima_idcard)).setText("11010519491231002X");
        screen.get().findViewById(R.id.zhima_commit).performClick();
        // The back press and full teardown come before any reply is processed. The 1000 ms idle
        // then lets the reply arrive after the screen is gone.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        Host.idle(1000);
        RxJavaPlugins.reset();
        assertEquals(Arrays.asList(), crashes);
    }

    /**
     * Fills both fields and clicks commit through AuthSteps. Callers read the outcome afterwards
     * from the toast or the WebView.
     */
    private static void submit(AuthZhimaActivity zhima, String name, String id) {
        ((EditText) zhima.findViewById(R.id.zhima_name)).setText(name);
        ((EditText) zhima.findViewById(R.id.zhima_idcard)).setText(id);
        AuthSteps.click(zhima.findViewById(R.id.zhima_commit));
    }
}
