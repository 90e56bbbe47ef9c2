/*
 * Sends an account-binding request with the saved token and the given alipay value, running it on
 * an IO thread and handling the reply on the main thread for a CancelView. The view first gets a
 * progress text through onError, then onComplete once a reply or error arrives, and onCancelled
 * only after a successful reply; any other outcome appears as a toast.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.annotations.NonNull;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.CancelView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds an account for the saved token; the CancelView is reached only through viewRef and may be
 * gone when the reply arrives.
 */
public class AccountBindPresenter extends WeakPresenter<CancelView>
{
  public void bindAccount(Activity activity, String alipay)
  {
    if (isAttached())
    {
      viewRef.get().onError("正在绑定...");
    }

    // subscribeOn puts the request on the IO scheduler and observeOn moves every callback below to
    // the main thread, where view calls and toasts have to run.
    MainApp.getApi().bindAccount(SpUtils.getString("token", ""),
            alipay)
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
               // The toast does not go through viewRef, so it still shows after the view has been
               // detached.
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
               // Success ends the flow through onCancelled; any other reply only toasts the
               // server's description.
               if (resp != null && resp.isSuccess())
               {
                 if (isAttached())
                 {
                   viewRef.get().onCancelled();
                 }

               }
               else
               {
                 AppUtils.showToast(""+resp.getDescription());
               }
             }
           });
    return;
  }


}
