/*
 * Shows the result screen after an authentication step and decides where the submit button leads.
 * At creation it asks AppUtils whether every authentication has passed and sets the texts for that
 * case. On submit it either computes a loan through LoanService and opens LoanTwoActivity with the
 * result, broadcasts a jump to the loan record, or hands off to AppUtils.submitAuth for the next
 * step. The loan day and amount come from the launching intent.
 */
package com.valrevex.wallet.Activity.Auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Activity.LoanTwoActivity;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.R;
import com.valrevex.wallet.loan.LoanService;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;

import java.lang.ref.WeakReference;

public class AuthSuccessActivity extends BaseActivity {


    private static final String TAG = "AuthSuccessActivity";
    private WeakReference<Activity> activityRef;

    @BindView(R.id.tv_auth_success_desc1)
    TextView tvDesc1;

    @BindView(R.id.tv_auth_success_desc2)
    TextView tvDesc2;

    @BindView(R.id.submit_btn)
    Button submitBtn;

    private boolean isChoiceMoney = false;
    /**
     * Set once in updateAuthView and reused by click, so it reflects the state when the screen was
     * created.
     */
    private boolean isAllAuthPass = false;
    private int day = 0;
    private int needMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_success);
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
        loadIntentExtras();
        updateAuthView();
    }

    private void updateAuthView() {
        isAllAuthPass = AppUtils.checkAllAuthPass();
        if (isAllAuthPass) {
            tvDesc1.setText(AppUtils.getString(R.string.auth_success_all_auth_pass));
            tvDesc2.setVisibility(View.INVISIBLE);
            submitBtn.setText(AppUtils.getString(R.string.auth_success_do_loan));
        } else {
            tvDesc1.setText(AppUtils.getString(R.string.auth_success_remind));
            tvDesc2.setText(AppUtils.getString(R.string.auth_success_click_next));
            tvDesc2.setVisibility(View.VISIBLE);
            submitBtn.setText(AppUtils.getString(R.string.auth_next_step));
        }

    }

    private void loadIntentExtras() {
        // Unlike the phone screen, day and money are read only when the choice-money extra is
        // present; otherwise both stay 0.
        if (getIntent() != null && getIntent().hasExtra("key_auth_is_choice_money")) {
            isChoiceMoney = getIntent().getBooleanExtra("key_auth_is_choice_money", false);
            if (getIntent().hasExtra("key_auth_need_day")) {
                day = getIntent().getIntExtra("key_auth_need_day", 0);
            }
            if (getIntent().hasExtra("key_auth_need_money")) {
                needMoney = getIntent().getIntExtra("key_auth_need_money", 0);
            }
        }
    }


    @OnClick({R.id.left_icon, R.id.submit_btn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.submit_btn:
                LogUtils.i(TAG, "isAllAuthPass ... " + isAllAuthPass + "  isChoiceMoney ... " + isChoiceMoney);
                if (isAllAuthPass) {
                    if (isChoiceMoney) {
                        // If either value is 0 the loan is not computed: the click only logs, and
                        // the screen stays open.
                        if (day == 0 || needMoney == 0) {
                            LogUtils.e(TAG, "day == 0 or money == 0");
                            return;
                        }
                        // The dialog opened here is closed by handler when LoanService replies.
                        showDialog();
                        LoanService.getInstance().calculateMoney(day, String.valueOf(needMoney), handler);
                    } else {
                        // With no chosen amount, broadcasts a request to open the loan record,
                        // names this activity as the sender, and closes.
                        Intent intent = new Intent("action_loan_record_loan");
                        intent.putExtra("key_jump_to_main_from_activity", AuthSuccessActivity.class.getName());
                        AppUtils.sendBroadcast(intent);
                        finish();
                    }
                } else {
                    // Not every check has passed yet, so the next authentication step starts with
                    // the same loan values and this screen closes.
                    AppUtils.submitAuth(this, day, needMoney, handler, isChoiceMoney);
                    finish();
                }
                break;
        }
    }

    // Result of the loan money query; 289 carries the MoneyBean
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the dialog for any message, before the message type is checked.
            hideDialog();
            switch (msg.what) {
                case LoanService.CALCULATE_MONEY:
                    MoneyBean data = (MoneyBean) msg.obj;
                    Intent intent = new Intent(AuthSuccessActivity.this, LoanTwoActivity.class);
                    // The MoneyBean from LoanService goes to LoanTwoActivity under key_lan_money.
                    intent.putExtra("key_lan_money", data);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
