/*
 * Asks the server to send a verification code to a mobile number and checks a submitted code,
 * reporting to a MessageView held by WeakPresenter. Sending maps to onRefresh on success and
 * onLoadFailed on failure, without a progress text. Checking shows a progress text first, ends it
 * with onComplete, and on success returns the mobile and code through showMessage. The class keeps
 * no state between the two calls, so the check receives mobile and code again as arguments.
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
import com.valrevex.wallet.view.MessageView;

public class VerifyCodePresenter extends WeakPresenter<MessageView> {

    /**
     * Uses the same endpoint as RegisterPresenter.sendRegisterCode, with the same success and
     * failure view callbacks.
     */
    public void sendVerifyCode(Activity context, String mobile) {
        MainApp.getApi()
                .sendVerifyCode(mobile)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onVerifyCodeResult((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A transport error calls onLoadFailed without any toast, unlike the
                        // rejection branch, which shows the description first.
                        if(isAttached()) {
                            viewRef.get().onLoadFailed();
                        }

                    }

                    public void onVerifyCodeResult(@NonNull BaseResp resp) {
                        if (resp != null && resp.isSuccess()) {
                            AppUtils.showToast("验证码已发送");
                            if(isAttached()) {
                                viewRef.get().onRefresh();
                            }
                        } else {
                            // The empty-string append shows "null" for a missing description.
                            AppUtils.showToast(resp.getDescription() + "");
                            if(isAttached()) {
                                viewRef.get().onLoadFailed();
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


    /**
     * mobile and code are final because the success callback passes them back to the view.
     */
    public void checkVerifyCode(Activity context, final String mobile, final String code) {
        // Guarded by a direct viewRef.get() null test; the progress text reaches the view through
        // onError before the request.
        if (viewRef.get() != null){
            viewRef.get().onError("正在校验...");
        }

        MainApp.getApi()
                .checkVerifyCode(mobile, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onCheckResult((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(isAttached()) {
                            viewRef.get().onComplete();
                        }
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    public void onCheckResult(@NonNull BaseResp resp) {
                        if(isAttached()) {
                            // onComplete runs before the success check, so the progress state ends
                            // on both outcomes.
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            if(isAttached()) {
                                viewRef.get().showMessage(mobile, code);
                            }
                        } else {
                            // A rejected code only shows the description; the view gets no failure
                            // callback beyond onComplete.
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
