/*
 * Robolectric helpers shared by the mine, avatar, name and message tests, plus a test that taps
 * every entry on the mine tab. mineTab() starts from the splash screen with stored credentials and
 * waits until the token, the user and the phone text are all present before selecting the tab.
 * click() runs the main looper after each tap, and started() drains Robolectric's queue of started
 * activities, so each check sees only the starts made by its own tap.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valrevex.wallet.Activity.BankCardActivity;
import com.valrevex.wallet.Activity.BaoFuResultActivity;
import com.valrevex.wallet.Activity.HelpMainActivity;
import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.LoanProgressActivity;
import com.valrevex.wallet.Activity.LoanRecordActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MeActivity;
import com.valrevex.wallet.Activity.MyFriendsActivity;
import com.valrevex.wallet.Activity.RedPacketActivity;
import com.valrevex.wallet.Activity.SettingActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** A returning user started from the splash, signed in again, with the mine tab selected. */
    static Main2Activity mineTab(String mobile) {
        // The permission is granted before the splash screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host.signedIn(mobile, "abc123");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Main2Activity main = Host.next(Main2Activity.class);
        // All three conditions must hold: a token is stored, a user is loaded, and the phone row
        // shows this mobile number.
        Host.waitFor(() -> !SpUtils.getString("token", "").isEmpty() && UserManager.getUser() != null
                && mobile.equals(text(main, R.id.tv_info_phone)));
        // The tap on rl_info is what selects the mine tab.
        click(main, R.id.rl_info);
        return main;
    }

    /** A tap on the view; ButterKnife takes the next tap only after the main looper has run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the app asked to start last (and everything before it dropped). */
    static Intent started() {
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Empties the queue after taking the first intent, so the next call sees only later
        // starts. The result is null if nothing was started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    static Class<?> startedClass() {
        Intent intent = started();
        assertNotNull("nothing started", intent);
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be found becomes a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachEntry() {
        Main2Activity main = mineTab("13900000901");
        assertEquals("139****0901", text(main, R.id.tv_info_name));
        assertEquals("已完成0%", text(main, R.id.tv_info_auth_progress));
        assertEquals("暂无借款", text(main, R.id.tv_info_loan_progress));
        // Drops the starts made during sign-in, so the loop's first check sees only its own tap.
        started();

        int[] rows = {R.id.iv_info_header, R.id.tv_info_name, R.id.tv_info_phone, R.id.ll_banckcard,
                R.id.ll_loan_record, R.id.ll_help, R.id.ll_my_redpacket, R.id.ll_my_friends};
        Class<?>[] screens = {MeActivity.class, MeActivity.class, MeActivity.class, BankCardActivity.class,
                LoanRecordActivity.class, HelpMainActivity.class, RedPacketActivity.class, MyFriendsActivity.class};
        // The two arrays are parallel: tapping rows[i] must start screens[i].
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i], startedClass());
        }

        click(main, R.id.ll_info_loan_progress);
        Intent progress = started();
        assertEquals(LoanProgressActivity.class.getName(), progress.getComponent().getClassName());
        // With no loan yet, key_has_order is passed as an empty string.
        assertEquals("", progress.getStringExtra("key_has_order"));

        // No loan yet: the repay status the server gives (feedback 5) opens the result screen.
        click(main, R.id.ll_need_repay);
        // The repay status arrives from the server, so the test waits by peeking. Peeking leaves
        // the start queued for startedClass to take.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(BaoFuResultActivity.class, startedClass());

        click(main, R.id.iv_titlebar_right);
        assertEquals(SettingActivity.class, startedClass());

        click(main, R.id.ll_info_loan_auth);
        // Host.idle(300) gives the pager time to settle before its page is read.
        Host.idle(300);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.myviewpager)).getCurrentItem());
    }
}
