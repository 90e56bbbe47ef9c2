/*
 * Shows the result of a repayment from a RepayStatusResp passed in the starting Intent. onCreate
 * binds the views, sets up the title bar, then reads the extra and lets showResult pick the icon,
 * message, amount/date row and button for the response's feedback code. That code is kept in
 * status so the button handler can later either broadcast a return to the loan screen or reopen
 * NeedRepayActivity.
 */
package com.valrevex.wallet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.RepayStatusResp;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.util.AppUtils;

/**
 * 展示宝付还款结果
 */
public class BaoFuResultActivity extends BaseActivity {


    @BindView(R.id.bao_fu_result_title_bar)
    Titlebar titleBar;
    @BindView(R.id.iv_baofu_result_img)
    ImageView ivImg;
    @BindView(R.id.tv_baofu_result_desc)
    TextView tvResult;
    @BindView(R.id.tv_baofu_result_money)
    TextView tvMoney;
    @BindView(R.id.tv_baofu_result_date)
    TextView tvDate;
    @BindView(R.id.btn_baofu_result_loan)
    Button btnLoan;
    @BindView(R.id.ll_money_and_date)
    LinearLayout ll;

    /**
     * Held so the status-6 button can forward the same response to NeedRepayActivity.
     */
    private RepayStatusResp repayResult;
    /**
     * Feedback code from the response. It stays 0 when no result was delivered, and the button
     * handler then does nothing.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_fu_result);
        ButterKnife.bind(this);
        // Failures in title setup or in showing the result are printed rather than thrown, so the
        // screen stays open with whatever was already set.
        try {
            initTitleBar();
            loadRepayResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null intent, a missing key or a null extra all end silently and leave the layout's default
     * views.
     */
    private void loadRepayResult() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("key_baofu_repay_result")) {
                repayResult = (RepayStatusResp) getIntent().getSerializableExtra("key_baofu_repay_result");
                if (repayResult != null) {
                    showResult(repayResult);
                }
            }
        }
    }

    /**
     * Codes 3 and 4 show the money/date row, while 2, 5 and 6 hide it. Only 4, 5 and 6 show the
     * button, each with its own label. A code outside 2–6 changes nothing.
     */
    private void showResult(RepayStatusResp repayResult) {
        status = repayResult.getBiz().getFeedback();
        switch (status) {
            case 2:
                ivImg.setImageResource(R.mipmap.baofu_pay_handing);
                tvResult.setText(AppUtils.getResString(R.string.baofu_result_have_no_order));
                btnLoan.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                break;
            case 3:
                String loanmoney = repayResult.getBiz().getLoanmoney();
                String repaymentdate = repayResult.getBiz().getRepaymentdate();
                ivImg.setImageResource(R.mipmap.baofu_pay_handing);
                tvResult.setText(AppUtils.getResString(R.string.baofu_result_order_is_handing));
                // The amount string gets the yuan suffix as it is, so "500" shows as "500元".
                tvMoney.setText(loanmoney + "元");
                tvDate.setText(repaymentdate);
                ll.setVisibility(View.VISIBLE);
                btnLoan.setVisibility(View.GONE);
                break;
            case 4:
                String loanmoney4 = repayResult.getBiz().getLoanmoney();
                String repaymentdate4 = repayResult.getBiz().getRepaymentdate();
                ivImg.setImageResource(R.mipmap.baofu_pay_success);
                tvResult.setText(AppUtils.getResString(R.string.baofu_result_success));
                tvMoney.setText(loanmoney4 + "元");
                tvDate.setText(repaymentdate4);
                ll.setVisibility(View.VISIBLE);
                btnLoan.setVisibility(View.VISIBLE);
                btnLoan.setText(AppUtils.getResString(R.string.baofu_result_loan));
                break;
            case 5:
                ivImg.setImageResource(R.mipmap.baofu_pay_handing);
                tvResult.setText(AppUtils.getResString(R.string.baofu_result_do_loan));
                ll.setVisibility(View.GONE);
                btnLoan.setVisibility(View.VISIBLE);
                btnLoan.setText(AppUtils.getResString(R.string.baofu_result_loan_soon));
                break;
            case 6:
                ivImg.setImageResource(R.mipmap.baofu_pay_handing);
                tvResult.setText(AppUtils.getResString(R.string.baofu_result_fail));
                ll.setVisibility(View.GONE);
                btnLoan.setVisibility(View.VISIBLE);
                btnLoan.setText(AppUtils.getResString(R.string.baofu_result_repay_against));
                break;
        }
    }


    private void initTitleBar() {
        titleBar.setTitle(AppUtils.getResString(R.string.baofu_result_title));
        titleBar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

    }

    /**
     * Acts on the status that showResult stored. Codes 4 and 5 both send the same
     * "action_loan_record_loan" broadcast tagged with this class name, then close. Code 6 reopens
     * NeedRepayActivity with the stored response under the key it arrived with. Codes 2 and 3 hide
     * the button, so they never reach this method.
     */
    @OnClick({R.id.btn_baofu_result_loan})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_baofu_result_loan:
                if (status == 4) {
                    Intent intent = new Intent("action_loan_record_loan");
                    intent.putExtra("key_jump_to_main_from_activity", BaoFuResultActivity.class.getName());
                    AppUtils.sendBroadcast(intent);
                    finish();
                } else if (status == 5) {
                    Intent intent = new Intent("action_loan_record_loan");
                    intent.putExtra("key_jump_to_main_from_activity", BaoFuResultActivity.class.getName());
                    AppUtils.sendBroadcast(intent);
                    finish();
                } else if (status == 6) {
                    Intent intent = new Intent(BaoFuResultActivity.this, NeedRepayActivity.class);
                    intent.putExtra("key_baofu_repay_result", repayResult);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
