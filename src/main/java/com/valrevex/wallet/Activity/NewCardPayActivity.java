/*
 * Lets the user repay a loan amount with a new bank card. The amount comes from the launching
 * intent. The user types a card number, phone and verification code, and picks the opening bank
 * from a picker list. click() checks the fields in a fixed order, and only when they all pass does
 * it ask CardPresenter to send a code or submit the repayment. The activity passes itself to the
 * presenter as its CardCodeView, and the callback methods handle the replies. A successful code
 * reply stores business_no and starts the resend countdown, and the commit later sends that
 * business_no back. The shared Timer lives until onDestroy cancels it.
 */
package com.valrevex.wallet.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.NewCardCodeResp;
import com.valrevex.wallet.Resp.RepayInfoResp;
import com.valrevex.wallet.Widget.CountdownTask;
import com.valrevex.wallet.Widget.pickerview.OptionsPickerView;
import com.valrevex.wallet.auth2.CardPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.PasswordValidator;
import com.valrevex.wallet.view.CardCodeView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 添加新卡还款
 */
public class NewCardPayActivity extends BaseActivity implements CardCodeView {

    @BindView(R.id.tv_newcard_money)
    TextView tvMoney;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.et_newcard_bank)
    EditText etBank;
    @BindView(R.id.et_newcard_phone)
    EditText etPhone;
    @BindView(R.id.et_newcard_code)
    EditText etCode;
    @BindView(R.id.tv_newcard_openbank)
    TextView tvOpenBank;
    @BindView(R.id.btn_newcard_code)
    Button btnCode;

    /**
     * That is 120 seconds, and each CountdownTask built for btnCode gets this value.
     */
    private static final int CODE_COUNTDOWN_SECONDS = 2 * 60; // 倒计时秒数

    /**
     * Created on the first valid code request, then reused for every later countdown.
     */
    private Timer codeTimer;
    /**
     * click() replaces this with a new task that is not scheduled; onNewCardCode cancels that task
     * and schedules a fresh one.
     */
    private CountdownTask countDownTask;
    /**
     * Null until onNewCardCode stores the value from a successful code reply; the commit sends it
     * with the card number and code.
     */
    private String business_no;

    private static final String TAG = "NewCardPayActivity";

    /**
     * Rebuilt every time the bank row is tapped.
     */
    private OptionsPickerView bankPicker; // 银行的选择器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card_pay);
        ButterKnife.bind(this);

        // If any step here throws, the trace is printed and the screen stays open; steps after the
        // failing one do not run.
        try{
            tvTitle.setText(AppUtils.getString(R.string.new_card_pay_title));
            // The activity serves as both the context and the CardCodeView for the presenter.
            presenter = new CardPresenter(this, this);
            loadLoanMoney();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private CardPresenter presenter;

    /**
     * Stays null when the intent has no amount extra, and then click() refuses code requests.
     */
    private String loanmoney;
    private void loadLoanMoney(){
        // The extra is read only when present; otherwise tvMoney is left unchanged.
        if(getIntent() != null && getIntent().hasExtra("key_new_card_pay_money")){
            loanmoney = getIntent().getStringExtra("key_new_card_pay_money");
            tvMoney.setText(loanmoney);
        }
    }


    /**
     * The binding's debouncing listeners on all four views call this method with the tapped view.
     */
    @OnClick({R.id.left_icon, R.id.rl_newcard_openbank, R.id.btn_newcard_code, R.id.btn_newcard_commit})
    public void click(View v){
        switch (v.getId()){
            case R.id.left_icon:
                // 退出时隐藏输入法键盘
                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (systemService.isActive()) {
                    systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.rl_newcard_openbank:
                // 选择银行
                showBankPicker();
                break;
            // The checks run in order: card number, phone present, phone format, opening bank,
            // then amount; only the first failure is shown.
            case R.id.btn_newcard_code:
                // 点击获取验证码
                if(TextUtils.isEmpty(etBank.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_bank));
                }else if(TextUtils.isEmpty(etPhone.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_phone));
                }else if(!PasswordValidator.isValidPhone(etPhone.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_useful_phone));
                }else if(TextUtils.isEmpty(tvOpenBank.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_openbank));
                }else if(TextUtils.isEmpty(loanmoney)){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_have_no_order));
                }else{
                    if (null == codeTimer) codeTimer = new Timer();
                    // A TimerTask can run on a Timer only once, so each request builds a new
                    // CountdownTask; a countdown is scheduled only after the code request succeeds.
                    countDownTask = new CountdownTask(CODE_COUNTDOWN_SECONDS, btnCode);
                    // loanmoney is parsed to a float here, e.g. "500.00" becomes 500.0f. The bank
                    // is sent as the name text from tvOpenBank.
                    presenter.sendCardCode(etBank.getText().toString(), tvOpenBank.getText().toString(), etPhone.getText().toString(), Float.valueOf(loanmoney));
                }
                break;
            // Uses the same first four checks as the code request, then checks the code field; the
            // amount is not checked here.
            case R.id.btn_newcard_commit:
                // 提交新卡还款
                if(TextUtils.isEmpty(etBank.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_bank));
                }else if(TextUtils.isEmpty(etPhone.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_phone));
                }else if(!PasswordValidator.isValidPhone(etPhone.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_useful_phone));
                }else if(TextUtils.isEmpty(tvOpenBank.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_openbank));
                }else if(TextUtils.isEmpty(etCode.getText().toString())){
                    AppUtils.showToast(AppUtils.getString(R.string.baofu_result_please_edit_code));
                }else{
                    LogUtils.i(TAG, "business_no ... " + business_no);
                    // business_no is whatever the last successful onNewCardCode stored, tying this
                    // submit to that code request.
                    presenter.repayMoney(etBank.getText().toString(), business_no, etCode.getText().toString());
                }
                break;
        }
    }
    // 选择银行
    private void showBankPicker(){
        bankPicker = new OptionsPickerView(this);
        ArrayList list = new ArrayList<>();
        // Options follow the order of the baofu_pay_bank_hanzi array, so picker index i maps to
        // strings[i].
        String[] strings = getResources().getStringArray(R.array.baofu_pay_bank_hanzi);
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
        }
        bankPicker.setPicker(list);
        // A single, non-cyclic list that can be closed without choosing.
        bankPicker.setCyclic(false);
        bankPicker.setCancelable(true);

        // The list is captured so the chosen index can be turned back into a bank name.
        bankPicker.setOnOptionsSelectListener((option1, option2, option3) -> onBankPicked(list, option1, option2, option3));
        bankPicker.setOnDismissListener(object -> onBankPickerDismissed(object));

        bankPicker.show();
    }

    /**
     * Only option1 is used because a single list was given; with an empty list, tvOpenBank keeps
     * its text.
     */
    void onBankPicked(ArrayList list, int option1, int option2, int option3) {
        if (list != null && list.size() != 0) {
            tvOpenBank.setText((CharSequence) list.get(option1));
        }
    }

    void onBankPickerDismissed(Object object) {
        bankPicker.dismiss();
    }


    /**
     * The loading callbacks forward to the dialog helpers in BaseActivity.
     */
    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    /**
     * The repay-info callbacks belong to CardCodeView but do nothing on this screen.
     */
    @Override
    public void onRepayInfo(RepayInfoResp resp) {

    }

    @Override
    public void onRepayInfoFailed(RepayInfoResp resp) {

    }

    @Override
    public void onNewCardCode(NewCardCodeResp resp) {
        // The countdown starts one second after success and ticks every second. A task is
        // scheduled once, so a second reply restarts the countdown.
        countDownTask.cancel();
        codeTimer.schedule(countDownTask = new CountdownTask(CODE_COUNTDOWN_SECONDS, btnCode), 1000, 1000);
        // The business number is read from the reply's biz object and kept for the commit step.
        business_no = resp.getBiz().getBusiness_no();
    }

    @Override
    public void onNewCardCodeFailed(NewCardCodeResp resp) {
        // Shows the reply's description text as the toast message.
        AppUtils.showToast(resp.getDescription());
    }

    @Override
    public void onSubmitSuccess(BaseResp ok) {
        AppUtils.showToast(AppUtils.getString(R.string.repay_success_remind));
        // After a successful repayment, the screen closes once the toast is shown.
        finish();
    }

    @Override
    public void onSubmitFailed(BaseResp resp) {
        AppUtils.showToast(resp.getDescription());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause for analytics timing.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no valid code request was made. cancel() discards any countdown
        // ticks still scheduled and ends the timer thread.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
