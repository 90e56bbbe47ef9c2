/*
 * Shows the amount of a loan that still needs repaying and offers to repay it or to view the loan
 * order. The data arrives in one of two ways: as a RepayStatusResp extra in the starting intent,
 * or, when no extra is present, from RepayStatusPresenter, which calls back onStatusLoaded or
 * onStatusFailed. handleRepayStatus keeps and shows a status whose feedback is 1, hands feedback 2
 * to 6 to BaoFuResultActivity, and closes this screen in that second case.
 */
package com.valrevex.wallet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.RepayStatusResp;
import com.valrevex.wallet.auth2.RepayStatusPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.view.RepayStatusView;

public class NeedRepayActivity extends BaseActivity  implements RepayStatusView {
    private static final String TAG = "NeedRepayActivity";
    @BindView(R.id.tv_need_repay_check_detail)
    TextView tvCheckDetai;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_need_repay_money)
    TextView tvMoney;

    private RepayStatusPresenter presenter;
    /**
     * Holds the status whose order number the detail link opens; it is set from the intent extra
     * or by handleRepayStatus for feedback 1, and stays null otherwise.
     */
    private RepayStatusResp repayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_repay);
        ButterKnife.bind(this);
        try {
            tvTitle.setText(AppUtils.getString(R.string.need_repay_title_bar));
            // The same extra key is written in handleRepayStatus, so a status passed in by the
            // starting intent skips the network load.
            if (getIntent() != null && getIntent().hasExtra("key_baofu_repay_result")) {
                repayResult = (RepayStatusResp) getIntent().getSerializableExtra("key_baofu_repay_result");
                if (repayResult != null) {
                    tvMoney.setText(repayResult.getBiz().getLoanmoney());
                }
            } else {
                // Created lazily; this activity is passed for both arguments and receives the
                // presenter's onStatusLoaded and onStatusFailed calls.
                if (presenter == null) {
                    presenter = new RepayStatusPresenter(this, this);
                }
                presenter.loadRepayStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_need_repay_check_detail, R.id.ll_do_repay, R.id.left_icon})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.tv_need_repay_check_detail:
                // No order to show before the status has loaded with feedback 1.
                if (repayResult != null) {
                    IntentUtils.startActivityWithExtra(this, LoanDetailActivity.class,
                            "key_has_order", repayResult.getBiz().getOrderno());
                }
                break;
            case R.id.ll_do_repay:
                MobclickAgent.onEvent(this, "page_zdhk_click");
                onPayNow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusLoaded(RepayStatusResp respBean) {
        handleRepayStatus(respBean);
    }

    @Override
    public void onStatusFailed(RepayStatusResp respBean) {
        // The failure toast shows the response's own description text.
        AppUtils.showToast(respBean.getDescription());
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    @Override
    public void onPayNow() {
        IntentUtils.startActivity(this, BaoFuPayActivity.class);
        finish();
    }

    private void handleRepayStatus(RepayStatusResp respBean) {
        // Example: feedback 3 sends the whole response to BaoFuResultActivity under
        // key_baofu_repay_result and closes this screen; values outside 1 to 6 match no case and
        // change nothing.
        switch (respBean.getBiz().getFeedback()) {
            case 1:
                repayResult = respBean;
                tvMoney.setText(respBean.getBiz().getLoanmoney());
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Intent intent = new Intent(this, BaoFuResultActivity.class);
                intent.putExtra("key_baofu_repay_result", respBean);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page and session tracking, ended in onPause.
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
