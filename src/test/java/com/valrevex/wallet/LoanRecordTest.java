/*
 * Holds helpers other tests use to reach a known account and loan state, and tests the loan record
 * list and where each record leads. Each helper calls the API directly and blocks on its first
 * emission, asserting success where it returns a result. records opens the list and waits for
 * rows; tapFirst clicks the first row and returns the intent of the screen started. The first test
 * moves one loan from applied to card bound to repaid and checks the screen the first row opens at
 * each step; the second checks the progress screen's empty state.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Activity.LoanDetailActivity;
import com.valrevex.wallet.Activity.LoanProgressActivity;
import com.valrevex.wallet.Activity.LoanRecordActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoanRecordTest {

    /**
     * Used both to bind the card and to repay, so the repay request names the card that was bound.
     */
    static final String BANK_NO = "6222020200112233445";

    /** A returning user whose login the app has just made: mobile, password and token stored. */
    static String loggedIn(String mobile) {
        Host.signedIn(mobile, "abc123");
        // Logs in with the same password given to Host.signedIn for this mobile.
        String token = MainApp.getApi().login(mobile, "abc123", "test").blockingFirst().getBiz().getToken();
        // Stored under "token", the key the screens and other tests read it from.
        SpUtils.putString("token", token);
        return token;
    }

    /** A loan of 1000 yuan for 14 days applied for with the server's own quote, as the loan screens send it. */
    static void applyLoan(String token) {
        // Every field of the quote is sent back unchanged, so the loan matches the server's own
        // figures.
        MoneyBean q = MainApp.getApi().calculateMoney(token, "1000", "14").blockingFirst().getBiz();
        assertTrue(MainApp.getApi().submitLoan(token, q.getInterest(), q.getCounterfee(), q.getAuditfee(), q.getLoanmoney(),
                q.getRepaymentdate(), q.getLoanamount(), q.getLoanterm(), "test").blockingFirst().isSuccess());
    }

    /**
     * Binds BANK_NO for the user, which moves an applied loan out of the awaiting-card state.
     */
    static void bindCard(String token, String mobile) {
        assertTrue(MainApp.getApi().bindBankCard(token, BANK_NO, "中国银行", mobile).blockingFirst().isSuccess());
    }

    private static void repay(String token, String mobile) {
        // The amount 1000 matches the loan; the business number returned ties the repay call to
        // this request, and the SMS code comes from Host.smsCode.
        String businessNo = MainApp.getApi().getNewCardCode(token, BANK_NO, "中国银行", mobile, 1000f)
                .blockingFirst().getBiz().getBusiness_no();
        assertTrue(MainApp.getApi().repayMoney(token, BANK_NO, businessNo, Host.smsCode(mobile)).blockingFirst().isSuccess());
    }

    private static LoanRecordActivity records() {
        LoanRecordActivity records = Robolectric.buildActivity(LoanRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rcl_loan_record);
        // Waits for at least one row, so callers need a loan on the server before opening the
        // list.
        Host.waitFor(() -> list.getChildCount() > 0);
        return records;
    }

    /** Taps the newest record; the intent of the screen it opens. */
    private static Intent tapFirst(LoanRecordActivity records) {
        ((RecyclerView) records.findViewById(R.id.rcl_loan_record)).getChildAt(0).performClick();
        // Reads the next started activity after clicking the first child of the list.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRecordRoutesByItsState() {
        String mobile = "13800005201", token = loggedIn(mobile);
        applyLoan(token);
        LoanRecordActivity records = records();
        View row = ((RecyclerView) records.findViewById(R.id.rcl_loan_record)).getChildAt(0);
        assertEquals("1000元", ((TextView) row.findViewById(R.id.tv_loan_record_money)).getText().toString());
        // The status text shown for a loan with no bound card; tapping such a row opens the bank
        // card screen.
        assertEquals("待绑卡", ((TextView) row.findViewById(R.id.tv_loan_record_status)).getText().toString());
        assertEquals(AuthBankCardActivity.class.getName(), tapFirst(records).getComponent().getClassName());

        bindCard(token, mobile);
        // The list is rebuilt so it shows the record's state after binding.
        Intent progress = tapFirst(records());
        assertEquals(LoanProgressActivity.class.getName(), progress.getComponent().getClassName());
        ActivityController<LoanProgressActivity> screen = Robolectric.buildActivity(LoanProgressActivity.class, progress).setup();
        LoanProgressActivity shown = screen.get();
        RecyclerView steps = shown.findViewById(R.id.rlv_loan_progress);
        // The progress screen fills its list asynchronously and is done when it shows 5 steps.
        Host.waitFor(() -> steps.getAdapter().getItemCount() == 5);
        assertEquals("14", text(shown, R.id.tv_progress_day));
        assertEquals("1000", text(shown, R.id.tv_progress_money));
        assertEquals(View.GONE, shown.findViewById(R.id.ll_no_loan_remind).getVisibility());
        // Destroyed before the next step so this screen does not stay alive while the loan
        // changes.
        screen.destroy();

        repay(token, mobile);
        Intent detail = tapFirst(records());
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order number under key_has_order, and its text starts with
        // the order number, amount and term on separate lines.
        String orderNo = detail.getStringExtra("key_has_order");
        LoanDetailActivity detailShown = Robolectric.buildActivity(LoanDetailActivity.class, detail).setup().get();
        Host.waitFor(() -> text(detailShown, R.id.tv_loan_detail).startsWith(orderNo));
        assertTrue(text(detailShown, R.id.tv_loan_detail).startsWith(orderNo + "\n1000元\n14天\n"));
    }

    @Test
    public void progressWithoutAKnownOrderShowsTheEmptyState() {
        loggedIn("13800005202");
        // An order number the server has no loan for, and no number at all, must both show the
        // empty state with zero days and zero money.
        for (String orderNo : new String[]{"20990101000000", null}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanProgressActivity.class)
                    .putExtra("key_has_order", orderNo);
            ActivityController<LoanProgressActivity> screen = Robolectric.buildActivity(LoanProgressActivity.class, intent).setup();
            LoanProgressActivity shown = screen.get();
            Host.waitFor(() -> shown.findViewById(R.id.ll_no_loan_remind).getVisibility() == View.VISIBLE);
            assertEquals("0", text(shown, R.id.tv_progress_day));
            assertEquals("0", text(shown, R.id.tv_progress_money));
            screen.destroy();
        }
    }
}
