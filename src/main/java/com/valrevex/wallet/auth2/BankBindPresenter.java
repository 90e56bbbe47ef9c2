/*
 * Submits a bank card number, bank name and mobile number for binding and reports to a ConfirmView
 * on the main thread. The view first gets a progress text through onError, then onComplete when
 * the request ends. A successful reply also sets the cached User's yh flag to 1 and calls
 * onConfirmed; failures surface only as toasts.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.annotations.NonNull;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.ConfirmView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a bank card for the token saved under "token"; an empty string is sent if none is saved.
 * Every view call checks isAttached() first, since the view may be gone when the reply arrives.
 */
public class BankBindPresenter extends WeakPresenter<ConfirmView>
{
  public void bindBankCard(Activity activity, String bankNo, String bank, String mobile)
  {
    if (isAttached())
    {
      viewRef.get().onError("正在绑定...");
    }

    // The request runs on the IO scheduler and every callback below runs on the main thread, so
    // toasts and view calls need no extra thread switch.
    MainApp.getApi().bindBankCard(SpUtils.getString("token", ""),
            bankNo, bank, mobile)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Observer<Object>()
           {
             @Override
             public void onSubscribe(@NonNull Disposable d)
             {

             }

             @Override
             public void onNext(@NonNull Object o)
             {
               onBindResult((BaseResp) o);
             }

             @Override
             public void onError(@NonNull Throwable e)
             {
               if (isAttached())
               {
                 viewRef.get().onComplete();
               }
               // Errors end the progress state and toast the throwable's message after the error:
               // prefix; onConfirmed is not called.
               AppUtils.showToast("error:" + e.getMessage());
             }

             @Override
             public void onComplete()
             {

             }

             public void onBindResult(@NonNull BaseResp resp)
             {
               if (isAttached())
               {
                 viewRef.get().onComplete();
               }
               if (resp != null && resp.isSuccess())
               {
                 AppUtils.showToast("绑定成功");
                 // With yh set to 1 locally, goToAuth's bank branch, which acts only when getYh()
                 // is 0, stops querying and opening the bank page for this cached User.
                 UserManager.getUser().setYh(1);

                 if (isAttached())
                 {
                   viewRef.get().onConfirmed();
                 }

               }
               else
               {
                 // A failed reply shows the server's description and does not call onConfirmed.
                 AppUtils.showToast(""+resp.getDescription());
               }
             }
           });
    return;
  }


}
