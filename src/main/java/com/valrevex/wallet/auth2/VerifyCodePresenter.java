package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.view.MessageView;

public class VerifyCodePresenter extends WeakPresenter<MessageView> {

    public void sendVerifyCode(Activity context, String mobile) {
        MainApp.getApi()
                .sendVerifyCode(mobile)
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onVerifyCodeResult((BaseResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        if(viewRef.get() != null) {
                            viewRef.get().onLoadFailed();
                        }

                    }

                    public void onVerifyCodeResult(@f_2 BaseResp resp) {
                        if (resp != null && resp.isSuccess()) {
                            AppUtils.showToast("验证码已发送");
                            if(viewRef.get() != null) {
                                viewRef.get().onRefresh();
                            }
                        } else {
                            AppUtils.showToast(resp.getDescription() + "");
                            if(viewRef.get() != null) {
                                viewRef.get().onLoadFailed();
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


    public void checkVerifyCode(Activity context, final String mobile, final String code) {
        if (viewRef.get() != null){
            viewRef.get().onError("正在校验...");
        }

        MainApp.getApi()
                .checkVerifyCode(mobile, code)
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onCheckResult((BaseResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        if(viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    public void onCheckResult(@f_2 BaseResp resp) {
                        if(viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            if(viewRef.get() != null) {
                                viewRef.get().showMessage(mobile, code);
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
