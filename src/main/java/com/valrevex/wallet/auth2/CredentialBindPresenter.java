package com.valrevex.wallet.auth2;

import a.a.b.f_2;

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

/**
 * Submits name and ID for the saved token. The reply, success or not, only ends the view's
 * progress state and shows no message.
 */
public class CredentialBindPresenter extends WeakPresenter<SkipView>
{
  public void bindCredential(Activity activity, String name, String creditID)
  {
    if (mViewRef.get() != null)
    {
      mViewRef.get().onError("正在绑定...");
    }

    MainApp.getApp().bindCredential(SpUtils.getString("token", ""),
            name, creditID
    )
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
               onCredentialResult((BaseResp) o);
             }

             @Override
             public void onError(@f_2 Throwable e)
             {
               // Transport errors end the progress state and show the raw exception message.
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

             public void onCredentialResult(@f_2 BaseResp resp)
             {
               if (mViewRef.get() != null)
               {
                 mViewRef.get().onComplete();
               }
             }
           });
    return;
  }
}
