package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.view.RepayView;

public class RegisterPresenter extends WeakPresenter<RepayView> {

    public void register(Activity context, final String mobile, final String password, String code) {
        if (viewRef.get() != null){
            viewRef.get().onError("正在注册...");
        }
        MainApp.getApi()
                .register(mobile, password, code, AppUtils.getClientInfo(context))
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onRegisterResult((BaseResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        if(viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                    }

                    public void onRegisterResult(@f_2 BaseResp resp) {
                        if(viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            AppUtils.showToast("注册成功");
                            if(viewRef.get() != null) {
                                viewRef.get().onPaid();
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

    public void sendRegisterCode(Activity context, String mobile) {
        MainApp.getApi()
                .sendVerifyCode(mobile)
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onRegisterCodeResult((BaseResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        if(viewRef.get() != null) {
                            viewRef.get().onLoadFailed();
                        }

                    }

                    public void onRegisterCodeResult(@f_2 BaseResp resp) {
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                AppUtils.showToast("验证码已发送");
                                if(viewRef.get() != null) {
                                    viewRef.get().onRefresh();
                                }
                            }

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
