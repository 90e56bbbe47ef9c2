package com.valrevex.wallet.auth2;

import a.a.b.f_2;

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

/**
 * Loads the saved token's bank cards into a BankCardView held directly, not through a weak
 * reference, and used without null checks.
 */
public class BankCardPresenter {

    private BankCardView bankView;
    private Context context;

    public BankCardPresenter(Context context, BankCardView bankView) {
        this.bankView = bankView;
        this.context = context;
    }

    public void loadBankCards() {

        bankView.showLoading();

        MainApp.getApp().getBankCards(SpUtils.getString("token", ""))
                .o(Schedulers.zz())
                .m(AndroidSchedulers.mainThread())
                .d(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@f_2 Disposable d) {

                    }

                    @Override
                    public void onNext(@f_2 Object o) {
                        onBankCardResult((BankCardResp) o);
                    }

                    @Override
                    public void onError(@f_2 Throwable e) {
                        bankView.hideLoading();
                        AppUtils.showToast(AppUtils.getString(R.string.error_get_bank_info) + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Loading is hidden before branching. A successful reply goes to
                    // onBankCardAdded; anything else, including a null reply, goes to
                    // onBankCardChanged.
                    public void onBankCardResult(@f_2 BankCardResp resp) {
                        bankView.hideLoading();
                        if (resp != null && resp.isSuccess()) {
                            bankView.onBankCardAdded(resp);
                        } else {
                            bankView.onBankCardChanged(resp);
                        }
                    }
                });
    }


    /**
     * Nothing is stored here: the callback is handed straight to queryAuthState on every call.
     */
    public void setAuthCallback(AuthMainPresenter.AuthCallback callback) {
        AuthMainService.getInstance().queryAuthState(callback);
    }

}
