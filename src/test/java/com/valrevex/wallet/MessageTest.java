/*
 * Robolectric tests for the message screens, run against the test server that Host reaches. main()
 * builds a signed-in main screen and waits until its background login has stored a token.
 * applyForLoan() then uses that stored token with the app's own API, so the server creates a
 * message. row() and settle() wait for list rows to be bound and for a pull-to-refresh to come to
 * rest before anything is asserted. The tests share state through the SpUtils "token" entry and
 * the server's message list, so main() has to run before any API call.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Activity.LoanDetailActivity;
import com.valrevex.wallet.Activity.LoanProgressActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MessageActivity;
import com.valrevex.wallet.Activity.MsgActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.Resp.MsgResp;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** A returning user's main screen once its silent re-login has stored a fresh token. */
    static ActivityController<Main2Activity> main(String mobile) {
        Host.signedIn(mobile, "abc12345");
        // The token is blanked first so the wait below cannot pass on a leftover value. It ends
        // only once the background login writes a new, non-empty token.
        SpUtils.putString("token", "");
        // Granted before the activity is built, so the permission is already held when
        // Main2Activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class,
                new Intent().putExtra("key_login_mask", "mask_background_login")).setup();
        Host.waitFor(() -> !SpUtils.getString("token", "").isEmpty());
        // The controller is returned rather than the activity, so tests can pause and resume the
        // main screen later.
        return main;
    }

    /** A loan applied for through the app's own API calls; the server then leaves a message. */
    private static void applyForLoan() {
        String token = SpUtils.getString("token", "");
        // Quotes 1000 over 14. submitLoan then sends back every figure of that quote, so the
        // submitted values are exactly the ones the server computed.
        MoneyBean q = MainApp.getApi().calculateMoney(token, "1000", "14").blockingFirst().getBiz();
        assertTrue(MainApp.getApi().submitLoan(token, q.getInterest(), q.getCounterfee(), q.getAuditfee(), q.getLoanmoney(),
                q.getRepaymentdate(), q.getLoanamount(), q.getLoanterm(), "test").blockingFirst().isSuccess());
    }

    private static int envelope(Main2Activity main) {
        // Compares the icon's source resource id, not its pixels. Callers match it against
        // R.mipmap.auth_message_unread or R.mipmap.auth_message.
        ImageView icon = main.findViewById(R.id.iv_titlebar_right);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static View row(MessageActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rcl_message);
        // Both parts are needed: the adapter can already hold the item before the RecyclerView has
        // laid out a view holder for it. findViewHolderForAdapterPosition returns null until that
        // happens.
        Host.waitFor(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aWebMessageShowsItsPageWhenStartedAndBackClosesIt() {
        String url = Host.SERVER.url() + "msg";
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class,
                new Intent().putExtra("key_msg_url", url)).setup().get();
        // The WebView shadow records the last URL passed to it, so this shows the page was loaded
        // from the intent extra.
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        screen.findViewById(R.id.left_icon).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void readingTheMessageClearsTheUnreadBadge() {
        ActivityController<Main2Activity> main = main("13900101001");
        applyForLoan();
        // The wait that follows, not the resume itself, decides when the unread envelope has
        // appeared.
        main.pause().resume();
        Host.waitFor(() -> envelope(main.get()) == R.mipmap.auth_message_unread);

        main.get().findViewById(R.id.iv_titlebar_right).performClick();
        MessageActivity messages = Host.next(MessageActivity.class);
        View row = row(messages, 0);
        assertEquals("借款申请已提交", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_red_dot).getVisibility());

        // Opening the message starts AuthBankCardActivity. After another resume, the icon must
        // turn back to the read envelope.
        row.performClick();
        Host.next(AuthBankCardActivity.class);
        main.pause().resume();
        Host.waitFor(() -> envelope(main.get()) == R.mipmap.auth_message);
    }

    /** The user's finger drags the list down by 500 px and lets go. */
    private static void pull(View list) {
        // Gives a DOWN at y=100, then 25 MOVEs from y=120 to y=600 in steps of 20, then an UP at
        // y=600. That makes a 500 px drag, with event times running from t+120 to t+700.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 600; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * Host.waitFor for a pulled list: its scroll animation posts itself again at once until the clock has moved on,
     * so here the clock moves 16 ms a frame. Holds when the condition does and the list is at rest.
     */
    private static void settle(PtrFrameLayout ptr, BooleanSupplier condition) {
        // Each pass runs at most 50 queued main-looper tasks, moves the shadow clock 16 ms and
        // sleeps 5 ms of real time. The 10 s deadline is measured in real time, so a condition
        // that never holds fails the assertion instead of hanging.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!(condition.getAsBoolean() && !ptr.isRefreshing() && main.isIdle())) {
            assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
            // The cap of 50 matters because the scroll task re-posts itself until the clock moves.
            // Without it this inner loop would never reach the clock advance.
            for (int i = 0; i < 50 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // 5,000,000 ns is 5 ms. This gives other threads a chance to deliver server responses
            // between frames.
            LockSupport.parkNanos(5000000);
        }
    }

    @Test
    public void pullToRefreshShowsNewMessagesAndEachOpensItsScreen() {
        main("13900101002");
        String token = SpUtils.getString("token", "");
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity screen = controller.get();
        // The empty-state view has to show first, while the account has no messages.
        Host.waitFor(() -> screen.findViewById(R.id.ll_message_is_null).getVisibility() == View.VISIBLE);

        applyForLoan();
        controller.pause().resume();
        // Used only for its wait: it returns once the loan message has been bound as row 0.
        row(screen, 0);
        String card = "6222020200112233445";
        // Binding a card, getting a business number for a 1000 payment and repaying with Host's
        // SMS code makes the server add the messages this screen has not yet fetched.
        assertTrue(MainApp.getApi().bindBankCard(token, card, "中国银行", "13900101002").blockingFirst().isSuccess());
        String payment = MainApp.getApi().getNewCardCode(token, card, "中国银行", "13900101002", 1000f).blockingFirst().getBiz().getBusiness_no();
        assertTrue(MainApp.getApi().repayMoney(token, card, payment, Host.smsCode("13900101002")).blockingFirst().isSuccess());
        PtrFrameLayout ptr = screen.findViewById(R.id.ptr_message);
        pull(ptr);
        // Three rows are expected: the loan message plus the two new ones, with the newest two at
        // positions 0 and 1.
        settle(ptr, () -> ((RecyclerView) screen.findViewById(R.id.rcl_message)).getAdapter().getItemCount() == 3);
        assertEquals("还款成功", ((TextView) row(screen, 0).findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("放款成功", ((TextView) row(screen, 1).findViewById(R.id.tv_message_title)).getText().toString());

        row(screen, 0).performClick();
        Host.next(LoanDetailActivity.class);
        row(screen, 1).performClick();
        Host.next(LoanProgressActivity.class);
        // Polls page 1 (size 20) of the server's list, because marking a message read happens on
        // the server. The first two entries must both have is_read 1.
        Host.waitFor(() -> {
            List<MsgResp.biz> read = MainApp.getApi().getMessages(token, "1", "20").blockingFirst().getBiz();
            return read.get(0).getIs_read() == 1 && read.get(1).getIs_read() == 1;
        });

        // A stored token of "stale" makes the next refresh fail. The expected toast is the
        // session-expired text.
        SpUtils.putString("token", "stale");
        pull(ptr);
        settle(ptr, () -> "登录已失效，请重新登录".equals(Host.toast()));
    }
}
