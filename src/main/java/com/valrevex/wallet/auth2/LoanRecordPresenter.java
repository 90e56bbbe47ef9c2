/*
 * Fetches the signed-in user's loan records with the saved token and pushes them to a
 * LoanRecordView. The request runs on the io scheduler and its result arrives on the main thread.
 * A successful response with a list goes to appendRecords, and a rejection or transport error
 * shows a toast and calls fail(). A successful response whose list is null is only logged.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.LoanRecordResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.LoanRecordView;

import java.util.List;

public class LoanRecordPresenter {

    public Context context;
    private LoanRecordView view;
    private static final String TAG = "LoanRecordPresenter";

    public LoanRecordPresenter(Context context, LoanRecordView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * No loading state is shown and no page or filter is sent, so each call asks for the same
     * record set and hands it to appendRecords.
     */
    public void getLoanRecord() {
        MainApp.getApi()
                .getLoanRecord(SpUtils.getString("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onLoanRecordResult((LoanRecordResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils.showToast("error:" + e.getMessage());
                        view.fail();
                    }

                    public void onLoanRecordResult(@NonNull LoanRecordResp resp) {
                        if (resp != null && resp.isSuccess()) {
                            List<LoanRecordResp.biz> list = resp.getBiz();
                            // In this case the view gets neither appendRecords nor fail, so it
                            // receives no callback at all.
                            if (list == null) {
                                LogUtils.e(TAG, "***** getLoanRecord list is null *****");
                            } else {
                                view.appendRecords(list);
                            }
                        } else {
                            // Rejections show the description, which the empty-string append turns
                            // into "null" when absent, before fail().
                            AppUtils.showToast(resp.getDescription() + "");
                            view.fail();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
