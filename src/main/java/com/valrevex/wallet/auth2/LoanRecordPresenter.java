package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

import android.content.Context;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.LoanRecordResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.LoanRecordView;

import java.util.List;

public class LoanRecordPresenter {

    public Context context;
    private LoanRecordView view;
    private static final String TAG = "LoanRecordPresenter";

    public LoanRecordPresenter(Context context, LoanRecordView view) {
        this.context = context;
        this.view = view;
    }

    public void getLoanRecord() {
        MainApp.getApi()
                .getLoanRecord(SpUtils.getString("token", ""))
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onLoanRecordResult((LoanRecordResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        AppUtils.showToast("error:" + e.getMessage());
                        view.fail();
                    }

                    public void onLoanRecordResult(@f_2 LoanRecordResp resp) {
                        if (resp != null && resp.isSuccess()) {
                            List<LoanRecordResp.biz> list = resp.getBiz();
                            if (list == null) {
                                LogUtils.e(TAG, "***** getLoanRecord list is null *****");
                            } else {
                                view.appendRecords(list);
                            }
                        } else {
                            AppUtils.showToast(resp.getDescription() + "");
                            view.fail();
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
