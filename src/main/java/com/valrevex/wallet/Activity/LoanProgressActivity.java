/*
 * Shows the progress steps of one loan order. The order number and an optional message id are read
 * from the launching intent and passed to LoanService, whose reply comes back only as a broadcast
 * with action "action_get_loan_progress", so the receiver is registered before the request is sent
 * and unregistered in onDestroy. A reply with a LoanProgressResp fills the amount and term texts
 * and rebuilds the step list. A missing order number, or a broadcast without that payload,
 * switches the screen to its empty state with zeros.
 */
package com.valrevex.wallet.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Pojo.ProgressBean;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.LoanProgressResp;
import com.valrevex.wallet.adapter.LoanProgressAdapter;
import com.valrevex.wallet.loan.LoanProgressStep;
import com.valrevex.wallet.loan.LoanService;
import com.valrevex.wallet.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanProgressActivity extends BaseActivity {

    private static final String TAG = "LoanProgressActivity";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rlv_loan_progress)
    RecyclerView rlv;
    @BindView(R.id.ll_no_loan_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_progress_money)
    TextView tvMoney;
    @BindView(R.id.tv_progress_day)
    TextView tvDay;

    /**
     * Read from "key_has_order"; when it is null or empty no request is made and the empty state
     * is shown at once.
     */
    private String orderNo;
    /**
     * Stays null unless the intent carries "key_message_id"; it is handed to the service
     * unchanged.
     */
    private String message_id;
    private LoanProgressAdapter adapter;
    private ProgressReceiver receiver;

    /**
     * The same list instance is given to the adapter and is cleared and refilled on every reply.
     */
    private List<LoanProgressStep> progressItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loan_progress);
        ButterKnife.bind(this);

        title.setText(AppUtils.getResString(R.string.loan_progress_title));

        // Both steps share one try, so an exception in initReceiver skips initData and is only
        // printed.
        try {

            // Registering first means a reply broadcast sent as soon as the request completes
            // still reaches this activity.
            initReceiver();
            initData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initReceiver() {

        receiver = new ProgressReceiver();
        AppUtils.registerReceiver(receiver, "action_get_loan_progress");
    }

    private void initData() {

        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("key_has_order");
            if (getIntent().hasExtra("key_message_id")) {
                message_id = getIntent().getStringExtra("key_message_id");
            }
        }
        if (!TextUtils.isEmpty(orderNo)) {

            // The adapter is created only on this branch, and showProgress relies on it.
            adapter = new LoanProgressAdapter(this, progressItems);
            rlv.setLayoutManager(new LinearLayoutManager(this));
            rlv.setAdapter(adapter);

            // Nothing is returned here; the result arrives later through ProgressReceiver.
            LoanService.getInstance().getLoanProgress(orderNo, message_id);
        } else {
            showEmptyState();
        }
    }

    @OnClick(R.id.left_icon)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        try {

            // Unregistering stops later broadcasts from reaching showProgress once the views are
            // being torn down.
            if (receiver != null) {
                AppUtils.unregisterReceiver(receiver);
            }

            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showEmptyState() {

        rlv.setVisibility(View.GONE);
        llRemind.setVisibility(View.VISIBLE);
        tvDay.setText("0");
        tvMoney.setText("0");

    }

    /**
     * Step numbers come from list order, not from the response: three steps are shown as 1, 2 and
     * 3.
     */
    private void showProgress(LoanProgressResp progressResp) {

        ProgressBean progressBean = progressResp.getBiz();
        tvDay.setText(progressBean.getLoanterm());
        tvMoney.setText(progressBean.getLoanamount());

        // Clearing first makes a repeated broadcast replace the steps rather than append to them.
        progressItems.clear();
        List<ProgressBean.LoanStep> loanSteps = progressBean.getSteps();
        rlv.setVisibility(View.VISIBLE);
        llRemind.setVisibility(View.GONE);
        for (int i = 0; i < loanSteps.size(); i++) {

            ProgressBean.LoanStep loanStep = loanSteps.get(i);

            String desc = loanStep.getDesc();

            boolean isDone = loanStep.isDone();

            LoanProgressStep progressItem = new LoanProgressStep(desc, isDone, i + 1);

            progressItems.add(progressItem);

        }
        adapter.setItems(progressItems);
    }

    /**
     * A non-static inner class, so it can call showProgress and showEmptyState on the enclosing
     * activity.
     */
    class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("action_get_loan_progress".equals(intent.getAction())) {

                // A matching broadcast with no payload is treated as "no loan" rather than being
                // ignored.
                if (intent.getSerializableExtra("key_get_loan_progress") != null) {

                    LoanProgressResp progressResp = (LoanProgressResp) intent.getSerializableExtra("key_get_loan_progress");

                    showProgress(progressResp);

                } else {
                    showEmptyState();
                }

            }

        }
    }
}
