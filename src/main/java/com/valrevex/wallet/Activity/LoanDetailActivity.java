/*
 * Loads one loan from the server when the page opens and fills a single text view with its values.
 * The request runs on an IO thread and its result is handled on the main thread, with a progress
 * dialog shown during the call. On failure, a toast shows either the server's description or the
 * exception message, and the view keeps its layout text.
 */
package com.valrevex.wallet.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.LoanDetailResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

/**
 * Shows one loan, loaded by the order number passed under "key_has_order"; a message opened here
 * (its id under "key_message_id") is marked read with it.
 */
public class LoanDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives null, which is passed on to the request unchanged.
        loadDetail(getIntent().getStringExtra("key_has_order"));
    }

    private void loadDetail(String orderNo) {
        showDialog();
        // Sends the token (or "" if none is stored), the order number and the message id; the id
        // is null when the page was not opened from a message.
        MainApp.getApi().getLoanDetail(SpUtils.getString("token", ""), orderNo, getIntent().getStringExtra("key_message_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoanDetailResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull LoanDetailResp resp) {
                        // The dialog is hidden on both the success and the error paths, so it does
                        // not stay up.
                        hideDialog();
                        if (resp.isSuccess()) {
                            // Only a successful response reaches showDetail, so the detail object
                            // is only read after the success check.
                            showDetail(resp.getBiz());
                        } else {
                            // Adding "" shows "null" instead of failing when the description is
                            // missing.
                            AppUtils.showToast(resp.getDescription() + "");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideDialog();
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * One value per line, beside the matching label line of the layout.
     */
    private void showDetail(LoanDetailResp.BizBean biz) {
        ((TextView) findViewById(R.id.tv_loan_detail)).setText(biz.getOrderno()
                + "\n" + biz.getLoanamount() + "元"
                + "\n" + biz.getLoanterm() + "天"
                + "\n" + biz.getInterest() + "元"
                + "\n" + biz.getCounterfee() + "元"
                + "\n" + biz.getAuditfee() + "元"
                + "\n" + biz.getLoanmoney() + "元"
                + "\n" + biz.getRepaymentdate()
                + "\n" + biz.getLateday() + "天"
                + "\n" + biz.getLatefee() + "元");
    }
}
