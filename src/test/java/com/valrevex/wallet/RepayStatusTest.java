/*
 * Holds the helpers that the other repay tests import statically, plus tests of how the repay
 * screens route by status. loanToRepay builds a loan and a bound card straight through the API,
 * and openApp launches the app up to the main screen. tapNeedRepay reaches the repay entry from
 * the mine tab, while tap and text click views and read them. The tests cover the amount due, the
 * result screen's no-loan, no-order and failed states, and the repay screen after a load fails on
 * an expired token.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrevex.wallet.Activity.BaoFuPayActivity;
import com.valrevex.wallet.Activity.BaoFuResultActivity;
import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.NeedRepayActivity;
import com.valrevex.wallet.Base.ApiService;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.Resp.RepayStatusResp;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RepayStatusTest {

    /** A returning user with a 500 yuan loan paid out to a bound card, set up as the loan and card screens do. */
    static void loanToRepay(String mobile) {
        // Signs in first, then logs in again through the API to get the token for the calls below.
        Host.signedIn(mobile, "abc123");
        ApiService api = MainApp.getApi();
        String token = api.login(mobile, "abc123", "test").blockingFirst().getBiz().getToken();
        // The server computes the fees for 500 and 7, and submitLoan sends them back unchanged, so
        // it gets values the server itself produced.
        MoneyBean m = api.calculateMoney(token, "500", "7").blockingFirst().getBiz();
        api.submitLoan(token, m.getInterest(), m.getCounterfee(), m.getAuditfee(), m.getLoanmoney(), m.getRepaymentdate(),
                m.getLoanamount(), m.getLoanterm(), "test").blockingFirst();
        // Binding the card after the loan gives the order a card; resultScreenShowsEachState shows
        // that a loan with no card leaves no order to repay.
        api.bindBankCard(token, "6222020200112233445", "中国工商银行", mobile).blockingFirst();
        // Saved under "token", where the screens and other tests read it.
        SpUtils.putString("token", token);
    }

    /** The app started by a returning user, up to the main screen. */
    static Main2Activity openApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return (Main2Activity) Host.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 2000);
    }

    /** The mine tab's "I want to repay" entry, tapped. */
    static void tapNeedRepay(Activity main) {
        // The first tap moves to the mine tab, where the repay entry is.
        tap(main, R.id.rl_info);
        tap(main, R.id.ll_need_repay);
    }

    /** A tap, then the main looper run, which lets the next tap through ButterKnife's debouncing. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // The cast means the id must name a TextView or a subclass such as a Button.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabOpensRepayWithAmountDue() {
        loanToRepay("13700000801");
        tapNeedRepay(openApp());
        assertEquals("500", text(Host.next(NeedRepayActivity.class), R.id.tv_need_repay_money));
    }

    @Test
    public void resultScreenShowsEachState() {
        // Signed in with no loan at all: the first state.
        Host.signedIn("13700000802", "abc123");
        Main2Activity main = openApp();
        tapNeedRepay(main);
        BaoFuResultActivity none = Host.next(BaoFuResultActivity.class);
        assertEquals("您当前没有借款，快去借一笔吧", text(none, R.id.tv_baofu_result_desc));
        tap(none, R.id.btn_baofu_result_loan);
        Host.idle(200);
        // The loan button turns the main screen's pager to its first page and finishes the result
        // screen.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.myviewpager)).getCurrentItem());
        assertTrue(none.isFinishing());

        // Now a loan with no bound card: there is still no order to repay, and the loan button is
        // hidden.
        MoneyBean m = MainApp.getApi().calculateMoney(SpUtils.getString("token", ""), "500", "7").blockingFirst().getBiz();
        MainApp.getApi().submitLoan(SpUtils.getString("token", ""), m.getInterest(), m.getCounterfee(), m.getAuditfee(),
                m.getLoanmoney(), m.getRepaymentdate(), m.getLoanamount(), m.getLoanterm(), "test").blockingFirst();
        tapNeedRepay(main);
        BaoFuResultActivity awaitingCard = Host.next(BaoFuResultActivity.class);
        assertEquals("暂无待还款订单", text(awaitingCard, R.id.tv_baofu_result_desc));
        assertEquals(View.GONE, awaitingCard.findViewById(R.id.btn_baofu_result_loan).getVisibility());

        // The stub server never reports a failed repayment (6); its screen offers to repay again.
        RepayStatusResp failed = new RepayStatusResp();
        // Built by hand and passed as the key_baofu_repay_result extra, since the stub server
        // never sends this state.
        failed.setBiz(new RepayStatusResp.BizBean());
        failed.getBiz().setFeedback(6);
        BaoFuResultActivity fail = Robolectric.buildActivity(BaoFuResultActivity.class,
                new Intent().putExtra("key_baofu_repay_result", failed)).setup().get();
        assertEquals("重新还款", text(fail, R.id.btn_baofu_result_loan));
        // In this state the button starts NeedRepayActivity.
        tap(fail, R.id.btn_baofu_result_loan);
        assertEquals(NeedRepayActivity.class.getName(), shadowOf(fail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repayScreenAfterAFailedLoad() {
        // An invalid token makes the load fail with the expired-login toast.
        SpUtils.putString("token", "expired");
        NeedRepayActivity need = Robolectric.buildActivity(NeedRepayActivity.class).setup().get();
        Host.waitFor(() -> "登录已失效，请重新登录".equals(Host.toast()));
        // No status, so no order to show in detail.
        tap(need, R.id.tv_need_repay_check_detail);
        // Nothing starts, since no status was loaded.
        assertNull(shadowOf(need).getNextStartedActivity());
        // The presenter's view calls: the loading dialog, and pay now as the pay button does.
        need.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Called directly as the presenter would call it; it starts the pay screen and finishes
        // this one.
        need.onPayNow();
        assertEquals(BaoFuPayActivity.class.getName(), shadowOf(need).getNextStartedActivity().getComponent().getClassName());
        assertTrue(need.isFinishing());
    }
}
