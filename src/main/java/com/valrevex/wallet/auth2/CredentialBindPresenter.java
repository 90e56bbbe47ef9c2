/*
 * Sends a name and an ID value for credential binding with the saved token, running the request on
 * an IO thread and handling the reply on the main thread for a SkipView. The view gets a progress
 * text through onError before the call and onComplete once a reply or error arrives. Only errors
 * add a toast.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.annotations.NonNull;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.SkipView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CredentialBindPresenter extends WeakPresenter<SkipView>
{
  public void bindCredential(Activity activity, String name, String creditID)
  {
    if (isAttached())
    {
      // Every view call checks isAttached() first, since the SkipView may be detached by the time
      // a callback runs.
      viewRef.get().onError("正在绑定...");
    }

    MainApp.getApi().bindCredential(SpUtils.getString("token", ""),
            name, creditID
    )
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
               onCredentialResult((BaseResp) o);
             }

             @Override
             public void onError(@NonNull Throwable e)
             {
               if (isAttached())
               {
                 viewRef.get().onComplete();
               }
               AppUtils.showToast("error:" + e.getMessage());
             }

             @Override
             public void onComplete()
             {

             }

             // Every reply, whatever its content, gets the same onComplete call as the error path,
             // without the toast.
             public void onCredentialResult(@NonNull BaseResp resp)
             {
               if (isAttached())
               {
                 viewRef.get().onComplete();
               }
             }
           });
    return;
  }
}
