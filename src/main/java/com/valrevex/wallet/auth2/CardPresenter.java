package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

import android.content.Context;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.NewCardCodeResp;
import com.valrevex.wallet.Resp.RepayInfoResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

public class CardPresenter {

    private com.valrevex.wallet.view.CardCodeView view;
    private Context context;

    public CardPresenter(Context context, com.valrevex.wallet.view.CardCodeView view) {
        this.view = view;
        this.context = context;
    }

    public void sendCardCode(String id, String cardNo, String mobile, float amount) {
        view.showLoading();
        MainApp.getApi()
                .getNewCardCode(SpUtils.getString("token", ""), id, cardNo, mobile, amount)
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onCardCodeResult((NewCardCodeResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        view.hideLoading();
                        AppUtils.showToast(AppUtils.getResString(R.string.error_get_code) + e.getMessage());
                    }

                    public void onCardCodeResult(@f_2 NewCardCodeResp resp) {
                        view.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            view.onNewCardCode(resp);
                            AppUtils.showToast(AppUtils.getResString(R.string.baofu_result_code_is_send));
                        } else {
                            view.onNewCardCodeFailed(resp);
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

    public void repayMoney(String orderNo, String code, String mobile) {
        view.showLoading();
        MainApp.getApi()
                .repayMoney(SpUtils.getString("token", ""), orderNo, code, mobile)
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onRepayResult((BaseResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        view.hideLoading();
                        AppUtils.showToast(AppUtils.getResString(R.string.error_repay_money) + e.getMessage());
                    }

                    public void onRepayResult(@f_2 BaseResp resp) {
                        view.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            view.onSubmitSuccess(resp);
                        } else {
                            view.onSubmitFailed(resp);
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

    public void getRepayInfo() {
        view.showLoading();
        MainApp.getApi()
                .getRepayInfo(SpUtils.getString("token", ""))
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onRepayInfoResult((RepayInfoResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        view.hideLoading();
                        AppUtils.showToast(AppUtils.getResString(R.string.error_get_repay_info) + e.getMessage());
                    }

                    public void onRepayInfoResult(@f_2 RepayInfoResp resp) {
                        view.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            view.onRepayInfo(resp);
                        } else {
                            view.onRepayInfoFailed(resp);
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
