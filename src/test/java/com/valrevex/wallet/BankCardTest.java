/*
 * Two tests for binding a bank card. The first goes from LoadingActivity through the mine tab to
 * BankCardActivity, binds a card in AuthBankCardActivity using the wheel picker, and then opens
 * the card list again to see the bank and the masked number. The second sets one field at a time
 * to walk the client-side checks in order, then lets the server refuse a short card number. The
 * submit helper idles before each click and returns the latest toast. flickToEnd drives the picker
 * wheel with raw touch events.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Auth.AuthBankCardActivity;
import com.valrevex.wallet.Activity.BankCardActivity;
import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void bindCardFromMineTabThenSeeIt() {
        Host.signedIn("13800007001", "abc12345");
        // READ_PHONE_STATE is granted before LoadingActivity is built. The main screen is only
        // used once the stored token is non-empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Main2Activity main = Host.next(Main2Activity.class);
        Host.waitFor(() -> !SpUtils.getString("token", "").isEmpty());
        main.findViewById(R.id.rl_info).performClick();
        main.findViewById(R.id.ll_banckcard).performClick();
        BankCardActivity cards = Host.next(BankCardActivity.class);
        // The binding panel is shown only after the card list call returns, so the click waits for
        // it.
        Host.waitFor(() -> cards.findViewById(R.id.ll_do_binding).getVisibility() == View.VISIBLE);

        cards.findViewById(R.id.btn_bank_card).performClick();
        AuthBankCardActivity bind = Host.next(AuthBankCardActivity.class);
        // The phone field arrives filled with the signed-in mobile.
        assertEquals("13800007001", text(bind, R.id.phone));
        bind.findViewById(R.id.bank_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Dragging past the last row leaves the wheel on its final entry, and the bank field then
        // shows that entry's name.
        flickToEnd(picker.findViewById(R.id.wheel_options));
        picker.findViewById(R.id.btn_picker_submit).performClick();
        assertEquals("招商银行", text(bind, R.id.bank));
        ((TextView) bind.findViewById(R.id.card_no)).setText("6222021234567890123");
        Host.idle(200);
        bind.findViewById(R.id.submit_btn).performClick();
        // The bind screen finishes once the server accepts the card. The success toast is read
        // only after that.
        Host.waitFor(bind::isFinishing);
        assertEquals("绑定成功", Host.toast());

        // Closing the first list and reopening it from the main screen gives a fresh
        // BankCardActivity that loads the newly bound card.
        cards.finish();
        main.findViewById(R.id.ll_banckcard).performClick();
        BankCardActivity again = Host.next(BankCardActivity.class);
        Host.waitFor(() -> again.findViewById(R.id.rl_bank_card).getVisibility() == View.VISIBLE);
        assertEquals("招商银行", text(again, R.id.tv_bank_card_bank));
        // Of the 19-digit number only the last four digits, 0123, are shown, after three masked
        // groups.
        assertEquals("**** **** **** 0123", text(again, R.id.tv_bank_card_num));
    }

    @Test
    public void bindStopsAtTheFirstFaultAndShowsTheServersRefusal() {
        // The login token is stored and the user is put into UserManager by hand, so the bind
        // screen can be built directly without the loading and main screens.
        Host.account("13800007002", "abc12345");
        SpUtils.putString("token", MainApp.getApi().login("13800007002", "abc12345", "test")
                .blockingFirst().getBiz().getToken());
        UserManager.setUser(MainApp.getApi().getUserInfo(SpUtils.getString("token", "")).blockingFirst().getBiz());
        AuthBankCardActivity bind = Robolectric.buildActivity(AuthBankCardActivity.class).setup().get();

        // The checks stop at the first fault. Card number comes first, then bank, then phone
        // format, and each message appears only once the earlier fields are filled.
        assertEquals("请填写银行卡号", submit(bind));
        ((TextView) bind.findViewById(R.id.card_no)).setText("1234");
        assertEquals("请选择银行", submit(bind));
        ((TextView) bind.findViewById(R.id.phone)).setText("1380000");
        assertEquals("手机号格式不正确", submit(bind));
        ((TextView) bind.findViewById(R.id.phone)).setText("13800007002");
        Host.idle(200);
        bind.findViewById(R.id.bank_layout).performClick();
        // Confirming the picker without moving the wheel picks its current row. This passes every
        // local check, so the submit reaches the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        submit(bind);
        // The server's refusal of the four-digit number "1234" comes back asynchronously. The
        // screen stays open.
        Host.waitFor(() -> "银行卡号格式不正确".equals(Host.toast()));
        assertFalse(bind.isFinishing());
    }

    /**
     * Idles 200 ms, clicks submit, and returns the latest toast. If the click shows none, this is
     * an earlier toast.
     */
    private static String submit(AuthBankCardActivity bind) {
        Host.idle(200);
        bind.findViewById(R.id.submit_btn).performClick();
        return Host.toast();
    }

    /** Drags the wheel up past its last row, slowly enough not to fling, and lets go. */
    private static void flickToEnd(View wheel) {
        // The pointer goes down at y=3000 and reaches y=0 at 1000 ms. It is held there until 2000
        // ms and lifts at the same spot. The 300 ms idle lets the wheel settle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 3000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 100, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, 0, 0));
        Host.idle(300);
    }

    /**
     * Reads any TextView on the activity as a String.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
