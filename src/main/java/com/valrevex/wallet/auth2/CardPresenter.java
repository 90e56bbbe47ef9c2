/*
 * Drives a card screen through three token-authenticated requests: asking for a verification code
 * for a new card, submitting a repayment with a code, and loading repayment info. Each method
 * first shows the view's loading state and reads the saved token from SpUtils, with an
 * empty-string default. It then runs the API call on the io scheduler and delivers the outcome on
 * the Android main thread. Every outcome path calls hideLoading before branching, so the indicator
 * comes down on success, server rejection and transport error alike.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.NewCardCodeResp;
import com.valrevex.wallet.Resp.RepayInfoResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

public class CardPresenter {

    /**
     * Receives every outcome. It is a plain field set once in the constructor, and each callback
     * below calls it with no null or attachment check.
     */
    private com.valrevex.wallet.view.CardCodeView view;
    private Context context;

    public CardPresenter(Context context, com.valrevex.wallet.view.CardCodeView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * The amount goes out as a float beside the card number, bank name and mobile. On success the
     * view gets the response plus a code-sent toast; on a rejection the same response goes to
     * onNewCardCodeFailed.
     */
    public void sendCardCode(String bankNo, String bank, String mobile, float amount) {
        view.showLoading();
        MainApp.getApi()
                .getNewCardCode(SpUtils.getString("token", ""), bankNo, bank, mobile, amount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // The raw Observer receives Object, so this cast requires getNewCardCode
                        // to emit NewCardCodeResp; any other type throws ClassCastException here.
                        onCardCodeResult((NewCardCodeResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.hideLoading();
                        // Transport errors never reach onNewCardCodeFailed. They only toast the
                        // localized prefix plus the exception message, which reads "null" when the
                        // exception has none.
                        AppUtils.showToast(AppUtils.getResString(R.string.error_get_code) + e.getMessage());
                    }

                    public void onCardCodeResult(@NonNull NewCardCodeResp resp) {
                        view.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            view.onNewCardCode(resp);
                            AppUtils.showToast(AppUtils.getResString(R.string.baofu_result_code_is_send));
                        } else {
                            view.onNewCardCodeFailed(resp);
                        }
                    }

                    // The Disposable is not stored, so this class holds no handle for cancelling
                    // the request.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Submits bankNo, businessNo and code with the token. The server response goes to
     * onSubmitSuccess or onSubmitFailed, and transport errors only toast.
     */
    public void repayMoney(String bankNo, String businessNo, String code) {
        view.showLoading();
        MainApp.getApi()
                .repayMoney(SpUtils.getString("token", ""), bankNo, businessNo, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onRepayResult((BaseResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.hideLoading();
                        AppUtils.showToast(AppUtils.getResString(R.string.error_repay_money) + e.getMessage());
                    }

                    public void onRepayResult(@NonNull BaseResp resp) {
                        view.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            view.onSubmitSuccess(resp);
                        } else {
                            view.onSubmitFailed(resp);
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

    /**
     * Sends only the stored token; results go to onRepayInfo or onRepayInfoFailed with the full
     * response object.
     */
    public void getRepayInfo() {
        view.showLoading();
        MainApp.getApi()
                .getRepayInfo(SpUtils.getString("token", ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onRepayInfoResult((RepayInfoResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.hideLoading();
                        AppUtils.showToast(AppUtils.getResString(R.string.error_get_repay_info) + e.getMessage());
                    }

                    public void onRepayInfoResult(@NonNull RepayInfoResp resp) {
                        view.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            view.onRepayInfo(resp);
                        } else {
                            view.onRepayInfoFailed(resp);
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
