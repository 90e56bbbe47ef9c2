/*
 * Repays an existing card's loan after an SMS code check. onCreate binds views and asks
 * CardPresenter for repay info; onRepayInfo stores bank name, card number, amount and mobile in
 * fields and shows them with the card masked to its last four digits. The code button sends a card
 * code built from those fields, and onNewCardCode restarts a 120-second countdown on a shared
 * Timer and stores business_no. The commit button sends the card number, business_no and the
 * entered code to repayMoney. The new-card link opens NewCardPayActivity with the amount, and
 * onDestroy cancels the timer.
 */
package com.valrevex.wallet.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.NewCardCodeResp;
import com.valrevex.wallet.Resp.RepayInfoResp;
import com.valrevex.wallet.Widget.CountdownTask;
import com.valrevex.wallet.view.CardCodeView;
import com.valrevex.wallet.auth2.CardPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.LogUtils;

import java.util.Timer;

public class BaoFuPayActivity extends BaseActivity implements CardCodeView {

    private static final String TAG = "BaoFuPayActivity";

    @BindView(R.id.iv_baofu_bank)
    ImageView ivBank;

    @BindView(R.id.tv_baofu_bank)
    TextView tvBank;

    @BindView(R.id.tv_baofu_bank_type)
    TextView tvBankType;

    @BindView(R.id.tv_baofu_money)
    TextView tvMoney;

    @BindView(R.id.tv_baofu_phone)
    TextView tvPhone;

    @BindView(R.id.et_baofu_code)
    EditText etCode;

    @BindView(R.id.btn_baofu_code)
    Button btnCode;

    private CardPresenter presenter;

    private CountdownTask countDownTask;

    /**
     * Created on the first code tap, shared by every countdown, and cancelled in onDestroy.
     */
    private Timer timer;

    private String bankName;

    private String bankNo;

    private String loanmoney;

    private String mobile;

    /**
     * Set only by onNewCardCode; a commit before a successful code request passes null.
     */
    private String business_no;

    private static final int COUNTDOWN_SECONDS = 120;

    /**
     * Indexed in step with R.array.baofu_pay_bank_pinyin_hanzi, so the position of the matching
     * entry picks the image.
     */
    private int bankImages[] = new int[]{R.mipmap.ccb, R.mipmap.abc, R.mipmap.ceb, R.mipmap.cmbc,
            R.mipmap.citic, R.mipmap.cib, R.mipmap.icbc, R.mipmap.psbc,
            R.mipmap.spabank, R.mipmap.boc, R.mipmap.comm, R.mipmap.gdb,
            R.mipmap.spdb, R.mipmap.shb, R.mipmap.hxb, R.mipmap.cmb};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_fu_pay);
        ButterKnife.bind(this);
        // An exception here is printed and swallowed, leaving the screen without repay info.
        try {
            initPresenter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPresenter() {
        presenter = new CardPresenter(this, this);
        presenter.getRepayInfo();
    }

    @OnClick({R.id.ll_new_card, R.id.ll_back, R.id.btn_baofu_commit, R.id.btn_baofu_code})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.ll_back:
                // The soft keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;

            case R.id.ll_new_card:
                // The amount is passed under "key_new_card_pay_money", and this screen finishes so
                // back does not return to it.
                IntentUtils.startActivityWithExtra(BaoFuPayActivity.this, NewCardPayActivity.class,
                        "key_new_card_pay_money", loanmoney);
                finish();
                break;

            case R.id.btn_baofu_code:
                // Reused across taps, so repeated code requests share one timer.
                if (timer == null) {
                    timer = new Timer();
                }
                // The countdown starts once the code has been sent
                countDownTask = new CountdownTask(COUNTDOWN_SECONDS, btnCode);
                // Requires onRepayInfo to have set these fields first. loanmoney must parse as a
                // float; with no repay info there is nothing to pay.
                if (TextUtils.isEmpty(loanmoney)) {
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_have_no_order));
                    return;
                }
                // The amount string is converted to a float, e.g. "500.00" becomes 500.0.
                presenter.sendCardCode(bankNo, bankName, mobile, Float.valueOf(loanmoney));
                break;

            case R.id.btn_baofu_commit:
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_code));
                    return;
                }
                LogUtils.i(TAG, "bankNo ... " + bankNo + "   business_no ... " + business_no);
                // business_no is the value from the most recent successful code request.
                presenter.repayMoney(bankNo, business_no, etCode.getText().toString());
                break;

        }
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void onNewCardCode(NewCardCodeResp resp) {
        // The countdown starts only after sending succeeded. The first tick comes after 1 s, then
        // one every second. A task is scheduled once, so a second reply restarts the countdown.
        countDownTask.cancel();
        timer.schedule(countDownTask = new CountdownTask(COUNTDOWN_SECONDS, btnCode), 1000, 1000);
        // Stored for the commit step; the response must carry a biz.
        business_no = resp.getBiz().getBusiness_no();
    }

    // send code error
    @Override
    public void onNewCardCodeFailed(NewCardCodeResp resp) {
        AppUtils.showToast(resp.getDescription());
    }

    // repay money
    @Override
    public void onSubmitSuccess(BaseResp resp) {
        AppUtils.showToast(AppUtils.getString(R.string.repay_success_remind));
        finish();
    }

    @Override
    public void onSubmitFailed(BaseResp resp) {
        AppUtils.showToast(resp.getDescription());
    }

    @Override
    public void onRepayInfo(RepayInfoResp resp) {
        // Fields change only when biz is present; otherwise values from an earlier reply remain.
        if (resp.getBiz() != null) {
            bankName = resp.getBiz().getBank();
            bankNo = resp.getBiz().getBankno();
            loanmoney = resp.getBiz().getLoanmoney();
            mobile = resp.getBiz().getMobile();
        }
        // The same no-card rule as the bank card screen: no biz, empty bank name, or card number
        // "0".
        if (resp.getBiz() == null || TextUtils.isEmpty(bankName) || "0".equals(bankNo)) {
            AppUtils.showToast(AppUtils.getString(R.string.baofu_result_have_no_bank_info));
        } else {
            String[] banks = getResources().getStringArray(R.array.baofu_pay_bank_pinyin_hanzi);
            String bank = "";
            // Each entry is "code:name"; the bank may match either part
            for (int i = 0; i < banks.length; i++) {
                if (banks[i].contains(":")) {
                    String[] split = banks[i].split(":");
                    if (split[0].equals(bankName)) {
                        bank = split[1];
                        ivBank.setImageResource(bankImages[i]);
                        break;
                    } else if (split[1].equals(bankName)) {
                        bank = split[1];
                        ivBank.setImageResource(bankImages[i]);
                        break;
                    }
                }
            }

            // The last four digits are wrapped in parentheses and appended to the bank name, e.g.
            // "123456789" gives "(6789)".
            String no = bankNo.substring(bankNo.length() - 4);
            String mask = "(" + no + ")";

            tvBank.setText(bank + mask);
            tvBankType.setText(AppUtils.getString(R.string.baofu_result_bank_type));
            // The amount string is shown as received, followed by the yuan sign.
            tvMoney.setText(resp.getBiz().getLoanmoney() + "元");
            tvPhone.setText(resp.getBiz().getMobile());
        }
    }

    // get info error
    @Override
    public void onRepayInfoFailed(RepayInfoResp resp) {
        AppUtils.showToast("" + resp.getDescription());
    }

    @Override
    protected void onDestroy() {
        // Null when the code button was never tapped; cancelling stops any running countdown.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
