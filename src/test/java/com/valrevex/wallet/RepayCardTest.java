/*
 * Drives the bound-card repayment screens under Robolectric against the stub server. The first
 * test makes a full repayment, from the popup the main screen raises through the SMS code to the
 * result screen. The second checks that a double tap on the code button leaves no uncaught Rx
 * error. The third checks that a user with no loan is refused a code on both the bound-card and
 * new-card screens. Loan setup, taps and text reads come from RepayStatusTest's static helpers,
 * and each test uses its own mobile number on the stub server.
 */
package com.valrevex.wallet;

import static com.valrevex.wallet.RepayStatusTest.tap;
import static com.valrevex.wallet.RepayStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevex.wallet.Activity.BaoFuPayActivity;
import com.valrevex.wallet.Activity.BaoFuResultActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.NeedRepayActivity;
import com.valrevex.wallet.Activity.NewCardPayActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepayCardTest {

    @Test
    public void repayFromOrderPopupWithCardOnFile() {
        String mobile = "13700000811";
        // Sets up the 500 loan and the bound card before the app starts, so the launch already has
        // an order to show.
        RepayStatusTest.loanToRepay(mobile);
        Main2Activity main = RepayStatusTest.openApp();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NeedRepayActivity need = Host.next(NeedRepayActivity.class);
        // The amount due arrives after the screen opens, so the test waits for 500 instead of
        // reading it at once.
        Host.waitFor(() -> "500".equals(text(need, R.id.tv_need_repay_money)));
        tap(need, R.id.ll_do_repay);

        BaoFuPayActivity pay = Host.next(BaoFuPayActivity.class);
        Host.waitFor(() -> "500元".equals(text(pay, R.id.tv_baofu_money)));
        // The label pairs the bank name bound in loanToRepay with the card's last four digits:
        // 6222020200112233445 ends in 3445.
        assertEquals("中国工商银行(3445)", text(pay, R.id.tv_baofu_bank));
        assertEquals(mobile, text(pay, R.id.tv_baofu_phone));
        // Committing with no code typed is refused right after the tap, with no wait, since no
        // reply has to come back.
        tap(pay, R.id.btn_baofu_commit);
        assertEquals("请输入验证码", Host.toast());
        tap(pay, R.id.btn_baofu_code);
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        EditText code = pay.findViewById(R.id.et_baofu_code);
        // A wrong code gets an error toast only after a reply, hence the wait.
        code.setText("abc");
        tap(pay, R.id.btn_baofu_commit);
        Host.waitFor(() -> "验证码错误".equals(Host.toast()));
        // The code that Host.smsCode gives for this mobile is accepted, and the pay screen
        // finishes.
        code.setText(Host.smsCode(mobile));
        tap(pay, R.id.btn_baofu_commit);
        Host.waitFor(pay::isFinishing);
        assertEquals("还款已提交，请留意还款结果", Host.toast());

        // Once the repayment is submitted, the same repay entry opens the result screen instead of
        // NeedRepayActivity.
        RepayStatusTest.tapNeedRepay(main);
        BaoFuResultActivity result = Host.next(BaoFuResultActivity.class);
        assertEquals("还款成功", text(result, R.id.tv_baofu_result_desc));
        assertEquals("500元", text(result, R.id.tv_baofu_result_money));
        assertEquals("再借一笔", text(result, R.id.btn_baofu_result_loan));
        // Only the date's shape is checked, four-two-two digits, since its value depends on the
        // day the test runs.
        assertTrue(text(result, R.id.tv_baofu_result_date).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void codeTappedTwiceCountsDownOnce() {
        RepayStatusTest.loanToRepay("13700000812");
        // Built directly rather than through the launch; the token that loanToRepay saved is what
        // lets it load the 500.
        BaoFuPayActivity pay = Robolectric.buildActivity(BaoFuPayActivity.class).setup().get();
        Host.waitFor(() -> "500元".equals(text(pay, R.id.tv_baofu_money)));
        // What the app's main thread would die of: an error no observer takes.
        List<Throwable> uncaught = new ArrayList<>();
        // Collects errors that RxJava would otherwise rethrow; the finally block resets the
        // plugins so later tests get the default handler back.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            // Two taps, both before the first reply.
            pay.click(pay.findViewById(R.id.btn_baofu_code));
            // The second click comes before any looper idle, so both requests start before either
            // reply.
            pay.click(pay.findViewById(R.id.btn_baofu_code));
            // A button text ending in "s" means the countdown has begun.
            Host.waitFor(() -> text(pay, R.id.btn_baofu_code).endsWith("s"));
        } finally {
            RxJavaPlugins.reset();
        }
        // Comparing the list's string form puts any caught errors into the failure message.
        assertEquals("[]", uncaught.toString());
    }

    @Test
    public void noRepayInfoSendsNoCode() {
        // Signed in but with no loan, so there is no repay information to load.
        Host.signedIn("13700000813", "abc123");
        BaoFuPayActivity pay = Robolectric.buildActivity(BaoFuPayActivity.class).setup().get();
        // Waits until the failed load has shown some toast, whatever its text, before tapping.
        Host.waitFor(() -> Host.toast() != null);
        tap(pay, R.id.btn_baofu_code);
        assertEquals("暂无待还款订单", Host.toast());
        // The new card screen, which gets no amount either.
        tap(pay, R.id.ll_new_card);
        NewCardPayActivity card = Host.next(NewCardPayActivity.class);
        ((EditText) card.findViewById(R.id.et_newcard_bank)).setText("6217000011112222333");
        ((EditText) card.findViewById(R.id.et_newcard_phone)).setText("13700000814");
        ((TextView) card.findViewById(R.id.tv_newcard_openbank)).setText("招商银行");
        // Every field is filled, so the refusal comes from the missing order and not from form
        // validation.
        tap(card, R.id.btn_newcard_code);
        assertEquals("暂无待还款订单", Host.toast());
    }
}
