/*
 * Submits a password change for a mobile number with a verification code and reports to a
 * PaymentView held by WeakPresenter; no token is sent. Every view call is guarded by isAttached(),
 * so toasts still appear when no view is attached while the view callbacks are skipped.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.view.PaymentView;

public class ChangePasswordPresenter extends WeakPresenter<PaymentView> {

    /**
     * Success reaches the view as onPaid. A server rejection only shows the response description,
     * with no failure callback.
     */
    public void changePassword(Activity context, String mobile, String newPassword, String code) {
        if (isAttached()) {
            // The progress text is handed over through the view's onError before the request;
            // onComplete on each outcome path closes that state.
            viewRef.get().onError("正在修改...");
        }
        MainApp.getApi()
                .modifyPassword(mobile, newPassword, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onChangePasswordResult((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isAttached()) {
                            viewRef.get().onComplete();
                        }
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    public void onChangePasswordResult(@NonNull BaseResp resp) {
                        if (isAttached()) {
                            // onComplete runs before the success check, so the progress state ends
                            // on both outcomes.
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            if (isAttached()) {
                                viewRef.get().onPaid();
                            }
                        } else {
                            // Appending an empty string turns a null description into the text
                            // "null" instead of passing null to showToast.
                            AppUtils.showToast(resp.getDescription() + "");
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
