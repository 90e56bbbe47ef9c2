/*
 * Handles sign-up through two independent requests. One asks the server to send a verification
 * code to a mobile number; the other registers with mobile, password, a code and client info from
 * AppUtils. Both report to a RepayView held by WeakPresenter and guard each view call with
 * isAttached(). The code request maps to onRefresh on success and onLoadFailed on failure.
 * Registration brackets the request with a progress text and onComplete, and calls onPaid on
 * success.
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
import com.valrevex.wallet.view.RepayView;

public class RegisterPresenter extends WeakPresenter<RepayView> {

    /**
     * The code argument goes straight to register; this class keeps nothing from sendRegisterCode
     * to compare it with.
     */
    public void register(Activity context, final String mobile, final String password, String code) {
        if (isAttached()) {
            // The progress text is handed over through the view's onError before the request
            // starts.
            viewRef.get().onError("正在注册...");
        }
        MainApp.getApi()
                .register(mobile, password, code, AppUtils.getClientInfo(context))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onRegisterResult((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isAttached()) {
                            viewRef.get().onComplete();
                        }
                        // On a transport error the view only gets onComplete, with no failure
                        // callback, and the prefixed message is shown as a toast.
                        AppUtils.showToast("注册失败，error:" + e.getMessage());
                    }

                    public void onRegisterResult(@NonNull BaseResp resp) {
                        if (isAttached()) {
                            // onComplete comes before the success check, so the progress state
                            // ends on both outcomes.
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            AppUtils.showToast("注册成功");
                            if (isAttached()) {
                                viewRef.get().onPaid();
                            }
                        } else {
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

    /**
     * Calls the same sendVerifyCode endpoint as VerifyCodePresenter but reports through this
     * RepayView's onRefresh and onLoadFailed, with no progress text.
     */
    public void sendRegisterCode(Activity context, String mobile) {
        MainApp.getApi()
                .sendVerifyCode(mobile)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onRegisterCodeResult((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isAttached()) {
                            viewRef.get().onLoadFailed();
                        }
                        AppUtils.showToast("获取验证码失败，error:" + e.getMessage());
                    }

                    public void onRegisterCodeResult(@NonNull BaseResp resp) {
                        // A null response produces neither a toast nor a view callback; only a
                        // non-null one picks a branch.
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                AppUtils.showToast("验证码已发送");
                                if (isAttached()) {
                                    viewRef.get().onRefresh();
                                }
                            } else {
                                AppUtils.showToast(resp.getDescription() + "");
                                if (isAttached()) {
                                    viewRef.get().onLoadFailed();
                                }
                            }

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
