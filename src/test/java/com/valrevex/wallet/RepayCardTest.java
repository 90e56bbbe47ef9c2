package com.valrevex.wallet;

import static com.valrevex.wallet.RepayStatusTest.tap;
import static com.valrevex.wallet.RepayStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.valrevex.wallet.Activity.BaoFuPayActivity;
import com.valrevex.wallet.Activity.BaoFuResultActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.NeedRepayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RepayCardTest {

    @Test
    public void repayFromOrderPopupWithCardOnFile() {
        String mobile = "13700000811";
        RepayStatusTest.loanToRepay(mobile);
        Main2Activity main = RepayStatusTest.openApp();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NeedRepayActivity need = Host.next(NeedRepayActivity.class);
        Host.waitFor(() -> "500".equals(text(need, R.id.tv_need_repay_money)));
        tap(need, R.id.ll_do_repay);

        BaoFuPayActivity pay = Host.next(BaoFuPayActivity.class);
        Host.waitFor(() -> "500元".equals(text(pay, R.id.tv_baofu_money)));
        assertEquals("中国工商银行(3445)", text(pay, R.id.tv_baofu_bank));
        assertEquals(mobile, text(pay, R.id.tv_baofu_phone));
        tap(pay, R.id.btn_baofu_commit);
        assertEquals("请输入验证码", Host.toast());
        tap(pay, R.id.btn_baofu_code);
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()));
        EditText code = pay.findViewById(R.id.et_baofu_code);
        code.setText("abc");
        tap(pay, R.id.btn_baofu_commit);
        Host.waitFor(() -> "验证码错误".equals(Host.toast()));
        code.setText(Host.smsCode(mobile));
        tap(pay, R.id.btn_baofu_commit);
        Host.waitFor(pay::isFinishing);
        assertEquals("还款已提交，请留意还款结果", Host.toast());

        RepayStatusTest.tapNeedRepay(main);
        BaoFuResultActivity result = Host.next(BaoFuResultActivity.class);
        assertEquals("还款成功", text(result, R.id.tv_baofu_result_desc));
        assertEquals("500元", text(result, R.id.tv_baofu_result_money));
        assertEquals("再借一笔", text(result, R.id.btn_baofu_result_loan));
        assertTrue(text(result, R.id.tv_baofu_result_date).matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
