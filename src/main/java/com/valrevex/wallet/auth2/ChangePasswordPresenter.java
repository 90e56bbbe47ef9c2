package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.view.PaymentView;

public class ChangePasswordPresenter extends WeakPresenter<PaymentView> {

    public void changePassword(Activity context, String mobile, String oldPsd, String newPsd) {
        if (viewRef.get() != null) {
            viewRef.get().onError("正在修改...");
        }
        MainApp.getApi()
                .modifyPassword(mobile, oldPsd, newPsd)
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onChangePasswordResult((BaseResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        if (viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    public void onChangePasswordResult(@f_2 BaseResp resp) {
                        if (viewRef.get() != null) {
                            viewRef.get().onComplete();
                        }
                        if (resp != null && resp.isSuccess()) {
                            if (viewRef.get() != null) {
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
}
