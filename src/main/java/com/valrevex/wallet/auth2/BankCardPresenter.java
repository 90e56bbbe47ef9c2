/*
 * Loads the user's bank cards with the saved token and passes the reply to a BankCardView, showing
 * the view's loading state while the request runs. Both the result path and the error path first
 * hide the loading state. A successful reply goes to onBankCardAdded and any other reply to
 * onBankCardChanged. queryAuthState only forwards to AuthMainService, so callers get the same
 * callback flow as AuthMainPresenter's bank branch.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.annotations.NonNull;

import android.content.Context;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.BankCardResp;
import com.valrevex.wallet.auth.AuthMainService;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.BankCardView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BankCardPresenter {

    /**
     * Held directly and called without an attached check, unlike the presenters built on
     * WeakPresenter.
     */
    private BankCardView bankView;
    private Context context;

    public BankCardPresenter(Context context, BankCardView bankView) {
        this.bankView = bankView;
        this.context = context;
    }

    public void loadBankCards() {

        // showLoading runs on the calling thread before the request; both reply paths call
        // hideLoading first.
        bankView.showLoading();

        MainApp.getApi().getBankCards(SpUtils.getString("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        onBankCardResult((BankCardResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        bankView.hideLoading();
                        AppUtils.showToast(AppUtils.getString(R.string.error_get_bank_info) + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onBankCardResult(@NonNull BankCardResp resp) {
                        bankView.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            bankView.onBankCardAdded(resp);
                        } else {
                            // A failed reply, or a null one, is passed on unchanged, so
                            // onBankCardChanged has to accept null.
                            bankView.onBankCardChanged(resp);
                        }
                    }
                });
    }


    public void queryAuthState(AuthMainPresenter.AuthCallback callback) {
        AuthMainService.getInstance().queryAuthState(callback);
    }

}
