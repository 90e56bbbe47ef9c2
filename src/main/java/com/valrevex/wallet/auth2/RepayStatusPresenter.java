/*
 * Loads the user's repayment status with the saved token and passes the whole response to a
 * RepayStatusView. Accepted responses go to onStatusLoaded and rejected ones to onStatusFailed.
 * Transport errors only show a toast, so the view receives no callback in that case.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.RepayStatusResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.RepayStatusView;

public class RepayStatusPresenter {
    private RepayStatusView view;
    private Context context;

    public RepayStatusPresenter(Context context, RepayStatusView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * No loading state is shown. UserCenterPresenter calls the same getRepayStatus endpoint but
     * turns the result into navigation instead of a view update.
     */
    public void loadRepayStatus() {
        MainApp.getApi()
                .getRepayStatus(SpUtils.getString("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onRepayStatusResult((RepayStatusResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The message is the localized prefix followed by the exception message,
                        // or "null" when there is none.
                        AppUtils.showToast(AppUtils.getResString(R.string.error_get_status) + e.getMessage());
                    }

                    public void onRepayStatusResult(@NonNull RepayStatusResp resp) {
                        // isSuccess() alone picks the branch; the full response object reaches the
                        // view either way.
                        if (resp.isSuccess()) {
                            view.onStatusLoaded(resp);
                        } else {
                            view.onStatusFailed(resp);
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
