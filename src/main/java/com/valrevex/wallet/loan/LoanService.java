/*
 * Singleton that runs two loan API calls with the stored token, issuing each request on the RxJava
 * io scheduler and handling results on the main thread. calculateMoney hands the computed money
 * bean to the caller's Handler as a CALCULATE_MONEY message, while getLoanProgress reports through
 * the "action_get_loan_progress" broadcast. Network failures and failed server responses from
 * calculateMoney are shown as toasts.
 */
package com.valrevex.wallet.loan;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Pojo.MoneyBean;
import com.valrevex.wallet.Resp.LoanProgressResp;
import com.valrevex.wallet.Resp.MoneyResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;

public class LoanService {
    private final static String TAG = "LoanService";

    public static final int SERVER_ERROR = 288;
    /**
     * Used as Message.what, so a caller's Handler can tell the calculation result apart from its
     * own messages.
     */
    public static final int CALCULATE_MONEY = 289;

    private static LoanService instance;

    private LoanService() {

    }

    /**
     * The instance is created lazily, and every call takes the class lock, even after creation.
     */
    public static LoanService getInstance() {
        synchronized (LoanService.class) {
            if (instance == null) {
                instance = new LoanService();
            }
        }
        return instance;
    }

    /**
     * days is sent as text, e.g. 30 becomes "30"; the token is an empty string when none is saved.
     */
    public void calculateMoney(int days, String amount, final Handler mainHandler) {
        MainApp.getApi().calculateMoney(SpUtils.getString("token", ""),
                amount, "" + days)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // The raw Observer receives Object, so the API is assumed to emit a
                        // MoneyResp.
                        MoneyResp moneyResp = (MoneyResp) o;
                        handleMoneyResult(moneyResp);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a network or parse failure only a toast is shown, and the Handler
                        // receives no message.
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleMoneyResult(@NonNull MoneyResp resp) {
                        // Success needs a non-null response that reports success.
                        boolean isSuccess = resp != null && resp.isSuccess();
                        if (isSuccess) {
                            MoneyBean moneyBean = resp.getBiz();
                            if (mainHandler != null) {
                                // The message is delivered on the Handler's own thread, carrying
                                // the response's biz bean in obj.
                                Message message = mainHandler.obtainMessage();
                                message.what = CALCULATE_MONEY;
                                message.obj = moneyBean;
                                mainHandler.sendMessage(message);
                            } else {
                                // Without a Handler the result is discarded and only logged.
                                LogUtils.e(TAG, "calculateMoney mainHandler is null");
                            }
                        } else {
                            // A response from the server that reports failure is shown to the user
                            // as its description text.
                            AppUtils.showToast(resp.getDescription());
                        }
                    }
                });

    }

    /**
     * Requests the progress of one order; receivers of "action_get_loan_progress" get the outcome,
     * but not when the call itself errors.
     */
    public void getLoanProgress(String orderNo, String messageId) {
        MainApp.getApi().getLoanProgress(SpUtils.getString("token", ""), orderNo, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // Assumes the API emits a LoanProgressResp.
                        LoanProgressResp loanProgressResp = (LoanProgressResp) o;
                        handleLoanProgress(loanProgressResp);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only a toast is shown here, and no broadcast is sent, so listeners never
                        // hear of this failure.
                        AppUtils.showToast("error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleLoanProgress(@NonNull LoanProgressResp resp) {
                        boolean isSuccess = resp != null && resp.isSuccess();
                        if (isSuccess) {
                            Intent intent = new Intent("action_get_loan_progress");
                            // Listeners read the whole response from the "key_get_loan_progress"
                            // extra.
                            intent.putExtra("key_get_loan_progress", resp);
                            AppUtils.sendBroadcast(intent);
                        } else {
                            // Failure sends the same action without the extra, so listeners detect
                            // failure by its absence.
                            AppUtils.sendBroadcast(new Intent("action_get_loan_progress"));
                        }
                    }
                });
    }
}
