package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.LoginResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.DeviceUtil;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.StepView;

public class LoginPresenter extends WeakPresenter<StepView> {

    public void login(Activity context, final String mobile, final String password) {
        if (viewRef != null) {
            viewRef.get().onError("正在登录...");
        }
        MainApp.getApi()
                .login(mobile, password, DeviceUtil.getDeviceInfo(context))
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onLoginResult((LoginResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        if (viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                        AppUtils.showToast("登录失败，error:" + e.getMessage());
                    }

                    public void onLoginResult(@f_2 LoginResp resp) {
                        if (viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            AppUtils.showToast("登录成功");
                            SpUtils.putString("token", resp.getBiz().getToken());
                            SpUtils.putString("mobile", mobile);
                            SpUtils.putString("psd", password);
                            if (viewRef.get() != null) {
                                viewRef.get().onRetry();
                            }
                        } else {
                            AppUtils.showToast(resp.getDescription() + "");
                        }
                    }

                    @Override
                    public void a(@f_2 c_2 d) {
                    }

                    @Override
                    public void nG() {
                    }
                });
    }
}
