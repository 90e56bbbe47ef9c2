package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

import android.content.Context;

import com.valrevex.wallet.Activity.BankCardActivity;
import com.valrevex.wallet.Activity.BaoFuResultActivity;
import com.valrevex.wallet.Activity.HelpMainActivity;
import com.valrevex.wallet.Activity.LoanRecordActivity;
import com.valrevex.wallet.Activity.MyFriendsActivity;
import com.valrevex.wallet.Activity.NeedRepayActivity;
import com.valrevex.wallet.Activity.RedPacketActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.MyInfoResp;
import com.valrevex.wallet.Resp.RepayStatusResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.MyInfoView;

public class UserCenterPresenter {

    private MyInfoView view;
    private Context context;

    public UserCenterPresenter(Context context, MyInfoView view) {
        this.context = context;
        this.view = view;
    }

    public void openBankCard() {
        IntentUtils.start(context, BankCardActivity.class);
    }

    public void openLoanRecord() {
        IntentUtils.start(context, LoanRecordActivity.class);
    }

    public void openHelp() {
        IntentUtils.start(context, HelpMainActivity.class);
    }

    public void openRedPacket() {
        IntentUtils.start(context, RedPacketActivity.class);
    }

    public void openMyFriends() {
        IntentUtils.start(context, MyFriendsActivity.class);
    }

    public void getRepayStatus() {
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
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    public void onRepayStatusResult(@f_2 RepayStatusResp resp) {
                        if (resp.isSuccess()) {
                            routeRepayStatus(resp);
                        } else {
                            AppUtils.showToast(resp.getDescription());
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

    // Feedback 1 opens the repay screen, 2 to 6 open the result screen.
    private void routeRepayStatus(RepayStatusResp resp) {
        switch (resp.getBiz().getFeedback()) {
            case 1:
                IntentUtils.startWithExtra(context, NeedRepayActivity.class, "key_baofu_repay_result", resp);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                IntentUtils.startWithExtra(context, BaoFuResultActivity.class, "key_baofu_repay_result", resp);
                break;
        }
    }

    public void getUserInfo() {
        MainApp.getApi()
                .getMyInfo(SpUtils.getString("token", ""))
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onUserInfoResult((MyInfoResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        AppUtils.showToast("获取用户信息错误,error:" + e.getMessage());
                    }

                    public void onUserInfoResult(@f_2 MyInfoResp resp) {
                        if (resp.isSuccess()) {
                            view.onInfoLoaded(resp);
                        } else {
                            view.onInfoSaved(resp);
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
