/*
 * Backs a user-center screen. Five methods start fixed activities through IntentUtils using the
 * stored context, and two fetch data with the saved token. getRepayStatus turns the status
 * response into navigation by its feedback code, while getUserInfo passes the profile response to
 * the MyInfoView. Both requests run on the io scheduler and report on the main thread, and their
 * transport errors only show a toast.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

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

    /**
     * The context is used for every screen launch, including those chosen by the repay status
     * routing.
     */
    public UserCenterPresenter(Context context, MyInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The open methods make no request; each only starts its activity with the stored context.
     */
    public void openBankCard() {
        IntentUtils.startActivity(context, BankCardActivity.class);
    }

    public void openLoanRecord() {
        IntentUtils.startActivity(context, LoanRecordActivity.class);
    }

    public void openHelp() {
        IntentUtils.startActivity(context, HelpMainActivity.class);
    }

    public void openRedPacket() {
        IntentUtils.startActivity(context, RedPacketActivity.class);
    }

    public void openMyFriends() {
        IntentUtils.startActivity(context, MyFriendsActivity.class);
    }

    /**
     * Failures show the server description. Successes open a screen chosen in routeRepayStatus
     * rather than updating the view.
     */
    public void getRepayStatus() {
        MainApp.getApi()
                .getRepayStatus(SpUtils.getString("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onRepayStatusResult((RepayStatusResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    public void onRepayStatusResult(@NonNull RepayStatusResp resp) {
                        // Only accepted responses are routed, so getBiz() is read only after
                        // isSuccess() holds.
                        if (resp.isSuccess()) {
                            routeRepayStatus(resp);
                        } else {
                            // The description is passed as is, without the empty-string append the
                            // other presenters use.
                            AppUtils.showToast(resp.getDescription());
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

    // Feedback 1 opens the repay screen, 2 to 6 open the result screen.
    private void routeRepayStatus(RepayStatusResp resp) {
        // Any other feedback value, for example 0 or 7, matches no case and starts nothing. Both
        // targets get the whole response under the same extra key, so feedback 4, say, opens
        // BaoFuResultActivity with that key.
        switch (resp.getBiz().getFeedback()) {
            case 1:
                IntentUtils.startActivityWithExtra(context, NeedRepayActivity.class, "key_baofu_repay_result", resp);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                IntentUtils.startActivityWithExtra(context, BaoFuResultActivity.class, "key_baofu_repay_result", resp);
                break;
        }
    }

    /**
     * No loading state is shown around this request.
     */
    public void getUserInfo() {
        MainApp.getApi()
                .getMyInfo(SpUtils.getString("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onUserInfoResult((MyInfoResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils.showToast("获取用户信息错误,error:" + e.getMessage());
                    }

                    public void onUserInfoResult(@NonNull MyInfoResp resp) {
                        // A rejected response goes to onInfoSaved with the same response object,
                        // so onInfoLoaded only ever sees accepted ones.
                        if (resp.isSuccess()) {
                            view.onInfoLoaded(resp);
                        } else {
                            view.onInfoSaved(resp);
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
