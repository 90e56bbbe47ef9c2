/*
 * Drives the friends, invite and red-packet web screens under Robolectric and checks what their
 * JavaScript bridge hands the page. The page helper finds the object registered as "android" on a
 * screen's WebView and calls one of its annotated methods by reflection. The share helper makes
 * that call from a separate thread, picks an item on the list dialog that results and returns the
 * newest ShareAction log line. The follows helper checks how the WebViewClient routes a link from
 * the screen's own site and one from another site. The first test walks from the main screen
 * through the three screens; the second checks when the token is withheld and when no share board
 * appears.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.umeng.socialize.ShareAction;
import com.valrevex.wallet.Activity.InviteFriendActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MyFriendsActivity;
import com.valrevex.wallet.Activity.RedPacketActivity;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * The page the friends and invite screens are expected to load; the second test also uses it
     * with a query, and an http copy of it, to probe the origin check.
     */
    private static final String FRIENDS_PAGE = "https://admin.lending.example/startMoney/frilst.html";

    /** Calls a method the page sees on window.android, on the bridge the screen gave its WebView. */
    static Object page(Activity screen, int webViewId, String method, Object... args) throws Exception {
        WebView web = screen.findViewById(webViewId);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // getMethods lists public methods, inherited ones included, and the first annotated match
        // by name wins, so overloads are not told apart and args must fit that one method's
        // parameters.
        for (Method m : bridge.getClass().getMethods()) {
            // Requiring the annotation follows the platform rule that a page reaches only
            // annotated methods, so a public method without it is reported as missing.
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                // Lets invoke work when the bridge is a private or anonymous class, whose public
                // methods would otherwise throw IllegalAccessException.
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("window.android has no " + method);
    }

    /** The page asks for the share board, on WebView's own bridge thread; the user picks the platform at the given place on it. */
    static String share(Activity screen, int webViewId, String link, int place) throws Exception {
        // The call runs off the main looper, as the platform's bridge thread would run it, so the
        // screen must hand the dialog work over to the UI thread itself.
        Thread bridge = new Thread(() -> {
            try {
                page(screen, webViewId, "getShareLink", "{\"params\":{\"url\":\"" + link + "\"}}");
            } catch (Exception e) {
                // Wrapped because a Runnable cannot throw checked exceptions; join does not
                // rethrow what ends the thread, so such a failure surfaces only through the dialog
                // assertions below.
                throw new RuntimeException(e);
            }
        });
        bridge.start();
        // Waits for the bridge call to return before the main thread is idled and the dialog is
        // read.
        bridge.join();
        Host.idle(100);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // This order fixes what place means: 0 is the first item and 3 the last, which is why the
        // first test expects QQ for 0 and WEIXIN for 3.
        assertArrayEquals(new CharSequence[]{"QQ", "QQ空间", "微信朋友圈", "微信"}, shadowOf(board).getItems());
        shadowOf(board).clickOnItem(place);
        return ShareAction.log().get(ShareAction.log().size() - 1);
    }

    /** The page follows a link: its own site's loads in the screen's WebView, another site's opens in the browser. */
    static void follows(WebView web, String own, String outside) {
        // A link on the screen's own site must be loaded in the same WebView, so it becomes the
        // last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside);
        // Still the own-site URL: the outside link was not loaded in the WebView, and the next
        // started activity must instead be a VIEW intent carrying it.
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Action and data are joined into one string so a mismatch in either shows both in a
        // single failure message.
        assertEquals(Intent.ACTION_VIEW + " " + outside, browse.getAction() + " " + browse.getDataString());
    }

    @Test
    public void friendsPageGivesItsTokenAndSharesTheInviteLink() throws Exception {
        Main2Activity main = MessageTest.main("13900101101").get();
        main.findViewById(R.id.ll_my_friends).performClick();
        MyFriendsActivity friends = Host.next(MyFriendsActivity.class);
        WebView web = friends.findViewById(R.id.my_friends_webview);
        assertEquals(FRIENDS_PAGE, shadowOf(web).getLastLoadedUrl());

        // Starting the expected page is what lets getToken answer; the second test shows the
        // answer is empty before any page start.
        shadowOf(web).getWebViewClient().onPageStarted(web, FRIENDS_PAGE, null);
        // Compared with the stored token rather than a literal, since the login done by the helper
        // stores whatever the server issued.
        assertEquals(SpUtils.getString("token", ""), page(friends, R.id.my_friends_webview, "getToken"));
        // The request nests the URL under params; place 3 picks the last item on the board.
        assertEquals("Share to WEIXIN: https://admin.lending.example/invite?u=7",
                share(friends, R.id.my_friends_webview, "https://admin.lending.example/invite?u=7", 3));

        main.findViewById(R.id.waggleview).performClick();
        InviteFriendActivity invite = Host.next(InviteFriendActivity.class);
        // The invite screen uses the friends screen's WebView id and loads the same page.
        assertEquals(FRIENDS_PAGE, shadowOf((WebView) invite.findViewById(R.id.my_friends_webview)).getLastLoadedUrl());

        main.findViewById(R.id.ll_my_redpacket).performClick();
        RedPacketActivity packets = Host.next(RedPacketActivity.class);
        assertEquals("Share to QQ: https://admin.lender.example/r/9",
                share(packets, R.id.red_packet_webview, "https://admin.lender.example/r/9", 0));
        // The red-packet screen's own site is a different host from the friends page, so its link
        // routing is checked against that host.
        follows(packets.findViewById(R.id.red_packet_webview), "https://admin.lender.example/promo/r.html", "https://elsewhere.example/");
    }

    @Test
    public void friendsPageGivesNoTokenToAnotherOriginAndNoBoardWithoutALink() throws Exception {
        // A token is stored first, so every empty answer below comes from the page check and not
        // from a missing token.
        SpUtils.putString("token", "t0ken");
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        WebView web = friends.findViewById(R.id.my_friends_webview);
        assertEquals("", page(friends, R.id.my_friends_webview, "getToken"));
        // Same host and path but plain http: the scheme counts in the match, so no token is given.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://admin.lending.example/startMoney/frilst.html", null);
        assertEquals("", page(friends, R.id.my_friends_webview, "getToken"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/", null);
        assertEquals("", page(friends, R.id.my_friends_webview, "getToken"));
        // A query string on the expected page still counts as the screen's own site.
        follows(web, FRIENDS_PAGE + "?p=2", "https://elsewhere.example/");

        // The URL sits at the top level instead of under params, and no share board is shown for
        // it.
        page(friends, R.id.my_friends_webview, "getShareLink", "{\"url\":\"https://admin.lending.example/invite\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
