package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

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

    public void loadRepayStatus() {
        MainApp.getApi()
                .getRepayStatus(SpUtils.getString("token", ""))
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onRepayStatusResult((RepayStatusResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        AppUtils.showToast(AppUtils.getResString(R.string.error_get_status) + e.getMessage());
                    }

                    public void onRepayStatusResult(@f_2 RepayStatusResp resp) {
                        if (resp.isSuccess()) {
                            view.onStatusLoaded(resp);
                        } else {
                            view.onStatusFailed(resp);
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
