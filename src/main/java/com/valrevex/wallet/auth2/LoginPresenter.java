/*
 * Logs a user in with mobile, password and device info from DeviceUtil, then saves the returned
 * session in SpUtils. The token it stores under "token" is the value the other presenters here
 * read, with an empty-string default, for their authenticated requests. View callbacks go through
 * WeakPresenter and run only when isAttached() holds.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.LoginResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.DeviceUtil;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.StepView;

public class LoginPresenter extends WeakPresenter<StepView> {

    /**
     * mobile and password are final because the anonymous Observer reads them again once the
     * response arrives.
     */
    public void login(Activity context, final String mobile, final String password) {
        if (isAttached()) {
            // The progress text goes to the view's onError before the request; onComplete ends it
            // on both the error and result paths.
            viewRef.get().onError("正在登录...");
        }
        MainApp.getApi()
                .login(mobile, password, DeviceUtil.getDeviceInfo(context))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onLoginResult((LoginResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isAttached()) {
                            viewRef.get().onComplete();
                        }
                        AppUtils.showToast("登录失败，error:" + e.getMessage());
                    }

                    public void onLoginResult(@NonNull LoginResp resp) {
                        if (isAttached()) {
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            AppUtils.showToast("登录成功");
                            // Saving the token before onRetry means any request the view starts
                            // from that callback already finds it. On success getBiz() has to be
                            // non-null here.
                            SpUtils.putString("token", resp.getBiz().getToken());
                            SpUtils.putString("mobile", mobile);
                            // The password is saved under "psd" next to the mobile number.
                            SpUtils.putString("psd", password);
                            if (isAttached()) {
                                viewRef.get().onRetry();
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
}
