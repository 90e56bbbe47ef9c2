/*
 * Checks Main2Activity's tabs, title bar, back key, unread badge and the order popup it shows on
 * the home tab. mainScreen starts the screen with the phone-state permission and the
 * background-login extra and waits until the loan button exists. started reads the class of the
 * next activity the app started, badge reads the resource the title bar's right icon was built
 * from, and orderPopup waits for a showing AppCompat AlertDialog. The first test goes through the
 * three tabs and the broadcasts that switch them; the second follows one loan from card binding to
 * repayment through the popup.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Activity.HelpMainActivity;
import com.valrevex.wallet.Activity.LoanRecordActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MessageActivity;
import com.valrevex.wallet.Activity.NeedRepayActivity;
import com.valrevex.wallet.Activity.SettingActivity;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The main screen as the splash opens it for a returning user, once the silent login is through. */
    private static ActivityController<Main2Activity> mainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra("key_login_mask", "mask_background_login");
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class, start).setup();
        // The loan button is looked up until it exists, which marks the point the home content is
        // in place.
        Host.waitFor(() -> main.get().findViewById(R.id.btn_loan) != null);
        return main;
    }

    private static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static int badge(Main2Activity main) {
        // The icon is told apart by the resource id its drawable was created from, read or unread.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_titlebar_right)).getDrawable()).getCreatedFromResId();
    }

    /** The order popup the main screen shows next (its progress dialogs aside). */
    private static AlertDialog orderPopup() {
        // The instanceof check on the AppCompat AlertDialog lets other dialogs the screen shows,
        // such as progress dialogs, be passed over.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void selectHomeTab(Main2Activity main) {
        // Another tab is selected first, so the home tab is entered anew and the screen's order
        // check can run again.
        main.findViewById(R.id.rl_auth).performClick();
        main.findViewById(R.id.rl_homepage).performClick();
    }

    @Test
    public void tabsTitleBarJumpsBackAndBadge() {
        Host.signedIn("13800005001", "abc123");
        ActivityController<Main2Activity> controller = mainScreen();
        Main2Activity main = controller.get();
        ViewPager pager = main.findViewById(R.id.myviewpager);
        TextView title = main.findViewById(R.id.title_bar).findViewById(R.id.tv_title);
        int[] tabs = {R.id.rl_auth, R.id.rl_info, R.id.rl_homepage};
        int[] titles = {R.string.main_title_bar_auth, R.string.main_bottom_info, R.string.main_bottom_homepage};
        Class<?>[] right = {HelpMainActivity.class, SettingActivity.class, MessageActivity.class};
        for (int i = 0; i < 3; i++) {
            main.findViewById(tabs[i]).performClick();
            // Auth, info and home map to pages 1, 2 and 0: with i = 2, (2 + 1) % 3 = 0.
            assertEquals((i + 1) % 3, pager.getCurrentItem());
            assertEquals(main.getString(titles[i]), title.getText().toString());
            main.findViewById(R.id.iv_titlebar_right).performClick();
            assertEquals(right[i].getName(), started());
        }
        // A user without loans gets no order popup on any tab.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The Mine tab's auth row and an empty loan record's borrow button switch tabs by broadcast.
        main.findViewById(R.id.rl_info).performClick();
        // The auth row on the Mine tab moves the pager to page 1.
        main.findViewById(R.id.ll_info_loan_auth).performClick();
        Host.idle(200);
        assertEquals(1, pager.getCurrentItem());
        LoanRecordActivity records = Robolectric.buildActivity(LoanRecordActivity.class).setup().get();
        // The record list shows its empty layout because this user has no loans yet.
        Host.waitFor(() -> records.findViewById(R.id.ll_record_is_null).isShown());
        records.findViewById(R.id.btn_record_commit).performClick();
        Host.idle(200);
        // The borrow button moves the main screen to page 0 and closes the record list.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(records.isFinishing());

        // Back starts the home launcher instead of finishing the main screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Intent.ACTION_MAIN.equals(home.getAction()) && home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        // Coming back to the app asks for the unread-message state again.
        controller.pause().resume();
        // Read badge before any loan; after a loan is applied, resuming shows the unread badge.
        Host.waitFor(() -> badge(main) == R.mipmap.auth_message);
        LoanRecordTest.applyLoan(SpUtils.getString("token", ""));
        controller.pause().resume();
        Host.waitFor(() -> badge(main) == R.mipmap.auth_message_unread);
    }

    @Test
    public void orderPopupRoutesByOrderStatus() {
        String mobile = "13800005002";
        // The loan is applied before the main screen opens, so the first popup asks for a card to
        // be bound.
        LoanRecordTest.applyLoan(LoanRecordTest.loggedIn(mobile));
        Main2Activity main = mainScreen().get();
        AlertDialog binding = orderPopup();
        assertTrue(((TextView) binding.findViewById(android.R.id.message)).getText().toString().contains("请绑定银行卡"));
        assertEquals("去绑卡", binding.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        binding.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(AuthBankCardActivity.class.getName(), started());

        LoanRecordTest.bindCard(SpUtils.getString("token", ""), mobile);
        selectHomeTab(main);
        AlertDialog repay = orderPopup();
        // A new dialog object, not the binding popup shown again.
        assertTrue(binding != repay);
        assertEquals("去还款", repay.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        repay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(NeedRepayActivity.class.getName(), started());

        // The repayment popup comes once per main screen.
        selectHomeTab(main);
        Host.idle(1000);
        // The latest dialog is still the repayment popup, so selecting the home tab again showed
        // none.
        assertSame(repay, ShadowDialog.getLatestDialog());
    }
}
