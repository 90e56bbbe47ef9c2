/*
 * Exercises the home tab's loan chooser and the LoanTwoActivity quote screen against the server
 * behind MainApp.getApi. tap sends a finger's down and up at a fraction of a view's width to move
 * a seek bar, and text reads a TextView by id. The first test sets amount and term with taps,
 * reads the quote and then tries an expired and an empty token. The second builds the quote from
 * the server's own calculation, picks a red packet through the RedPacketActivity bridge, submits,
 * and then submits again while the first loan is open. The third leaves the quote screen before
 * the server replies.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevex.wallet.Activity.InviteFriendActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Activity.LoanLicenseActivity;
import com.valrevex.wallet.Activity.LoanTwoActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.RedPacketActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LoanApplyTest {

    /** A tap at the given share of the view's width, as a finger would give it. */
    static void tap(View view, float share) {
        // Down and up share one down time, and up comes 50 ms later, so the pair reads as a short
        // tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        // x is the share of the width, for example 0.7 on a 700 px bar gives 490; y is mid-height.
        // A bar that is not laid out has width 0, so every tap lands at x 0.
        float x = view.getWidth() * share, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle(500);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenAmountAndTermAreQuoted() throws Exception {
        String mobile = "13800005101";
        AuthSteps.loggedIn(mobile);
        AuthSteps.allOnServer(mobile);
        Main2Activity main = AuthSteps.homeTab();
        View waggle = main.findViewById(R.id.waggleview);
        // The waggle view is tapped only once its animation has been set.
        Host.waitFor(() -> waggle.getAnimation() != null);
        waggle.performClick();
        assertEquals(InviteFriendActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The amount hint is put up only on a bar that is in a window: not as the tab is built, but at a tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // 0.7 along the amount bar and 0.6 along the term bar are the taps that lead to the 800
        // yuan and 7 days read back from the quote below.
        tap(main.findViewById(R.id.myseekbar), 0.7f);
        // The first tap is what puts the amount hint popup up, as the assertion above it shows
        // there was none before.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(main.findViewById(R.id.myseekbar_1), 0.6f);
        main.findViewById(R.id.btn_loan).performClick();
        LoanTwoActivity quote = Host.next(LoanTwoActivity.class);
        assertEquals("800元", text(quote, R.id.money_et));
        assertEquals("7天", text(quote, R.id.preiod_et));
        // Interest and received amount add up to the principal: 42.8 + 757.2 = 800, with a red
        // packet of 0.
        assertEquals("42.8元", text(quote, R.id.interest_et));
        assertEquals("757.2元", text(quote, R.id.charge_et));
        assertEquals("0元", text(quote, R.id.tv_show_loan_redpacket));

        // A token the server no longer knows: its word is shown and no quote opens.
        SpUtils.putString("token", "expired");
        // Cleared so the toast waited for below comes from this click.
        ShadowToast.reset();
        Host.idle(500);
        main.findViewById(R.id.btn_loan).performClick();
        // Polled because the server's answer to the expired token arrives asynchronously.
        Host.waitFor(() -> "登录已失效，请重新登录".equals(Host.toast()));
        // Logged out: the button asks for a login.
        SpUtils.putString("token", "");
        Host.idle(500);
        main.findViewById(R.id.btn_loan).performClick();
        // With no token, the button opens the login screen without a server call being awaited.
        assertEquals(LoginActivity.class, Host.next().getClass());
    }

    @Test
    public void aQuotedLoanIsSubmittedWithAChosenRedPacket() throws Exception {
        String token = LoanRecordTest.loggedIn("13800005102");
        // The quote for 1000 yuan over 14 days comes from the server and is passed under the same
        // extra name the chooser uses.
        MoneyBean bean = MainApp.getApi().calculateMoney(token, "1000", "14").blockingFirst().getBiz();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanTwoActivity.class).putExtra("key_lan_money", bean);
        LoanTwoActivity quote = Robolectric.buildActivity(LoanTwoActivity.class, intent).setup().get();

        quote.findViewById(R.id.doc_layout).performClick();
        assertEquals(LoanLicenseActivity.class, Host.next().getClass());

        Host.idle(100);
        quote.findViewById(R.id.rl_red_packet).performClick();
        RedPacketActivity packets = Host.next(RedPacketActivity.class);
        Object bridge = shadowOf((WebView) packets.findViewById(R.id.red_packet_webview)).getJavascriptInterface("android");
        // getMethod finds only a public method taking one String, which is how the bridge method
        // is declared here.
        Method choose = bridge.getClass().getMethod("choiceRedPacket", String.class);
        choose.setAccessible(true);
        // Chooses red packet 7 worth 10; the packet screen finishes at once with its result.
        choose.invoke(bridge, "{\"params\":{\"envelope_id\":7,\"envelope\":10}}");
        assertTrue(packets.isFinishing());
        // The packet screen's result is delivered to the quote by hand, since the two were built
        // as separate activities.
        shadowOf(quote).receiveResult(packets.getIntent(), shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        assertEquals("47.0元", text(quote, R.id.interest_et));
        // With the packet applied, interest and received amount still add up to the principal:
        // 47.0 + 953.0 = 1000.
        assertEquals("953.0元", text(quote, R.id.charge_et));

        Host.idle(100);
        quote.findViewById(R.id.confirm_loan).performClick();
        // The success popup appears only after the server accepts the loan, so it is polled for.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow success = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        success.getContentView().findViewById(R.id.ok_btn).performClick();
        assertFalse(success.isShowing());
        assertTrue(quote.isFinishing());
        // The first loan record on the server shows 1000, confirming the submission reached it.
        assertEquals("1000", MainApp.getApi().getLoanRecord(token).blockingFirst().getBiz().get(0).getLoanamount());

        // A second loan while the first is open: the server's refusal is shown and the screen stays.
        LoanTwoActivity again = Robolectric.buildActivity(LoanTwoActivity.class, intent).setup().get();
        // Same intent and quote as before, so only the open first loan makes the server refuse.
        again.findViewById(R.id.confirm_loan).performClick();
        Host.waitFor(() -> "您有一笔未完成的借款".equals(Host.toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aQuoteLeftBeforeTheReplyShowsNoPopup() {
        String token = LoanRecordTest.loggedIn("13800005103");
        MoneyBean bean = MainApp.getApi().calculateMoney(token, "1000", "14").blockingFirst().getBiz();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanTwoActivity.class).putExtra("key_lan_money", bean);
        ActivityController<LoanTwoActivity> quote = Robolectric.buildActivity(LoanTwoActivity.class, intent).setup();
        quote.get().findViewById(R.id.confirm_loan).performClick();
        // The screen is destroyed right after the click, before the reply, and the wait that
        // follows shows the late reply brings up no popup.
        quote.pause().stop().destroy();
        Host.idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
