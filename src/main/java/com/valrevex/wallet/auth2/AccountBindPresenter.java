package com.valrevex.wallet.auth2;

import a.a.b.f_2;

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
 * Binds an account for the saved token; the CancelView is reached only through mViewRef and may be
 * gone when the reply arrives.
 */
public class AccountBindPresenter extends WeakPresenter<CancelView>
{
  public void bindAccount(Activity activity, String alipay)
  {
    if (mViewRef.get() != null)
    {
      mViewRef.get().onError("正在绑定...");
    }

    MainApp.getApp().bindAccount(SpUtils.getString("token", ""),
            alipay)
           .o(Schedulers.zz())
           .m(AndroidSchedulers.mainThread())
           .d(new Observer<Object>()
           {
             @Override
             public void onSubscribe(@f_2 Disposable d)
             {

             }

             @Override
             public void onNext(@f_2 Object o)
             {
               onBindResult((BaseResp) o);
             }

             @Override
             public void onError(@f_2 Throwable e)
             {
               // Transport or parse errors end the progress state and show the raw exception
               // message.
               if (mViewRef.get() != null)
               {
                 mViewRef.get().onComplete();
               }
               AppUtils.showToast("error:" + e.getMessage());
             }

             @Override
             public void onComplete()
             {

             }

             // Success ends in onCancelled with no toast and no change to the cached user. Any
             // other reply shows the server description.
             public void onBindResult(@f_2 BaseResp resp)
             {
               if (mViewRef.get() != null)
               {
                 mViewRef.get().onComplete();
               }
               if (resp != null && resp.isSuccess())
               {
                 if (mViewRef.get() != null)
                 {
                   mViewRef.get().onCancelled();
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
