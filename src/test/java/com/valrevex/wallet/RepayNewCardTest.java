/*
 * Pays the amount due with a card that is not yet bound. It moves from the bound-card screen to
 * the new-card screen and checks each validation prompt in form order. It then picks an opening
 * bank from the wheel dialog and commits with the SMS code. The loan belongs to one mobile and the
 * card to another, so the code must be read for the card's number, and the stub server's status is
 * checked at the end.
 */
package com.valrevex.wallet;

import static com.valrevex.wallet.RepayStatusTest.tap;
import static com.valrevex.wallet.RepayStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.valrevex.wallet.Activity.BaoFuPayActivity;
import com.valrevex.wallet.Activity.NewCardPayActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Widget.pickerview.lib.WheelView;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RepayNewCardTest {

    @Test
    public void payWithNewCard() {
        String cardMobile = "13700000822";
        RepayStatusTest.loanToRepay("13700000821");
        BaoFuPayActivity pay = Robolectric.buildActivity(BaoFuPayActivity.class).setup().get();
        Host.waitFor(() -> "500元".equals(text(pay, R.id.tv_baofu_money)));
        tap(pay, R.id.ll_new_card);
        // The pay screen finishes as it hands over to the new-card screen.
        assertTrue(pay.isFinishing());
        NewCardPayActivity card = Host.next(NewCardPayActivity.class);
        // The amount arrives without the "元" suffix that the pay screen shows.
        assertEquals("500", text(card, R.id.tv_newcard_money));

        // Both buttons ask for what is missing, in the order of the form.
        tap(card, R.id.btn_newcard_code);
        assertEquals("请输入银行卡号", Host.toast());
        ((EditText) card.findViewById(R.id.et_newcard_bank)).setText("6217000011112222333");
        // Either button runs the same checks, each stopping at the first field still missing.
        tap(card, R.id.btn_newcard_commit);
        assertEquals("请输入银行预留手机号", Host.toast());
        EditText phone = card.findViewById(R.id.et_newcard_phone);
        // A seven-digit number passes the empty check but fails as a mobile.
        phone.setText("1370000");
        tap(card, R.id.btn_newcard_code);
        assertEquals("请输入有效的手机号", Host.toast());
        phone.setText(cardMobile);
        tap(card, R.id.btn_newcard_commit);
        assertEquals("请选择开户银行", Host.toast());

        tap(card, R.id.rl_newcard_openbank);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_options)).setCurrentItem(15);
        picker.findViewById(R.id.btn_picker_submit).performClick();
        assertEquals("招商银行", text(card, R.id.tv_newcard_openbank));
        // Confirming the choice also dismisses the picker.
        assertFalse(picker.isShowing());
        tap(card, R.id.btn_newcard_commit);
        assertEquals("请输入验证码", Host.toast());

        tap(card, R.id.btn_newcard_code);
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        ((EditText) card.findViewById(R.id.et_newcard_code)).setText(Host.smsCode(cardMobile));
        tap(card, R.id.btn_newcard_commit);
        Host.waitFor(card::isFinishing);
        assertEquals("还款已提交，请留意还款结果", Host.toast());
        // Read back from the stub server after the commit, the status now carries feedback 4.
        assertEquals(4, MainApp.getApi().getRepayStatus(SpUtils.getString("token", "")).blockingFirst().getBiz().getFeedback());
    }
}
