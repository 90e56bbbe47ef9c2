/*
 * Runs three phone-binding requests, bindPhone, requestPhoneCode and submitPhoneCode, each with
 * the saved token, on an IO thread, with results handled on the main thread. Each one shows a
 * progress text through the view's onError and calls onComplete when a reply or error arrives. It
 * then picks onSuccess, onPhoneResult or onLoadFailed from the reply's biz status. The success
 * code differs by call: bindPhone treats 200 as bound and the other two treat 2007 as bound. Only
 * bindPhone and requestPhoneCode set the cached User's sj flag to 1.
 */
package com.valrevex.wallet.auth2;

import io.reactivex.annotations.NonNull;

import android.app.Activity;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Resp.PhoneResp;
import com.valrevex.wallet.base.WeakPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.PhoneView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AuthPhonePresenter extends WeakPresenter<PhoneView>
{
  private static final String TAG = "AuthPhonePresenter";
  /**
   * Sends tel, realName, idCard, bankCard and code, in that order, after the token.
   */
  public void bindPhone(Activity activity, String tel, String realName, String idCard, String bankCard, String code)
  {
    // Progress is shown through the view's onError; every reply path below calls onComplete to end
    // it while the view is attached.
    if (viewRef.get() != null)
    {
      viewRef.get().onError("正在绑定...");
    }

    MainApp.getApi().bindPhone(SpUtils.getString("token", ""),
            tel,realName,idCard,
            bankCard, code)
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
               onPhoneResult((PhoneResp) o);
             }

             @Override
             public void onError(@NonNull Throwable e)
             {
               // An error both ends the progress state and reports failure to the view, with no
               // toast, unlike the bind presenters.
               if (isAttached())
               {
                 viewRef.get().onComplete();
                 viewRef.get().onLoadFailed();
               }
             }

             @Override
             public void onComplete()
             {

             }

             public void onPhoneResult(@NonNull PhoneResp resp)
             {
               if (isAttached())
               {
                 viewRef.get().onComplete();
               }
               if (resp != null && resp.isSuccess())
               {
                 // Transport success is not enough: only biz status 200 marks the phone as bound
                 // here. A status of 2007, which the other two calls treat as bound, takes the
                 // failure branch.
                 if (resp.getBiz().getStatus() == 200)
                 {
                   AppUtils.showToast("绑定手机号成功");
                   // The cached User is updated locally, so goToAuth and openAuthPage see sj 1
                   // without reloading user info.
                   UserManager.getUser().setSj(1);

                   if (isAttached())
                   {
                     viewRef.get().onSuccess();
                   }

                 }
                 else
                 {
                   // Any other status keeps the form usable through onLoadFailed and shows a
                   // toast.
                   if (isAttached())
                   {
                     viewRef.get().onLoadFailed();
                   }
                   AppUtils.showToast("重新提交新的验证码");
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


  /**
   * Sends a code together with taskId; unlike the other two calls, its success path leaves the
   * cached sj flag unchanged.
   */
  public void submitPhoneCode(String code, String taskId) {

    if (viewRef.get() != null)
    {
      viewRef.get().onError("正在绑定...");
    }

    MainApp.getApi().submitPhoneCode(SpUtils.getString("token", ""),
            code, taskId)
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
                onPhoneResult((PhoneResp) o);
              }

              @Override
              public void onError(@NonNull Throwable e)
              {
                LogUtils.i(TAG, "commitBox onError: " + e.getMessage());
                if (isAttached())
                {
                  viewRef.get().onComplete();
                  viewRef.get().onLoadFailed();
                }
              }

              @Override
              public void onComplete()
              {

              }

              public void onPhoneResult(@NonNull PhoneResp resp)
              {
                if (isAttached())
                {
                  viewRef.get().onComplete();
                }
                if (resp != null && resp.isSuccess())
                {
                  // Only status 2007 counts as bound; any other status, 200 included, ends in
                  // onLoadFailed without a toast.
                  if (resp.getBiz().getStatus() == 2007)
                  {
                    AppUtils.showToast("绑定手机号成功");

                    if (isAttached())
                    {
                      viewRef.get().onSuccess();
                    }

                  }
                  else if (isAttached())
                  {
                    viewRef.get().onLoadFailed();
                  }
                }
                else
                {
                  AppUtils.showToast(""+resp.getDescription());
                }
              }
            });

  }


  /**
   * Requests a code for tel; the reply either reports the phone as already bound or is handed
   * whole to the view.
   */
  public void requestPhoneCode(Activity activity, String tel, String password) {
    LogUtils.i(TAG, "tel ... " + tel);
    if (viewRef.get() != null)
    {
      viewRef.get().onError("正在请求验证码...");
    }

    MainApp.getApi().requestPhoneCode(SpUtils.getString("token", ""),
            tel,
            password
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
               onPhoneResult((PhoneResp) o);
             }

             @Override
             public void onError(@NonNull Throwable e)
             {
               LogUtils.i(TAG, "getCode onError: " + e.getMessage());
               if (isAttached())
               {
                 viewRef.get().onComplete();
                 viewRef.get().onLoadFailed();
               }
             }

             @Override
             public void onComplete()
             {

             }

             public void onPhoneResult(@NonNull PhoneResp resp)
             {
               LogUtils.i(TAG, "phoneCode response onNext");
               if (isAttached())
               {
                 viewRef.get().onComplete();
               }
               if (resp != null && resp.isSuccess())
               {
                 // The status read and the setSj update both sit inside this attached check, so a
                 // reply that arrives after the view is gone only writes a log line.
                 if (isAttached())
                 {
                   int status = resp.getBiz().getStatus();
                   LogUtils.i(TAG, "status ... " + status);

                   if (status== 2007)
                   {
                     AppUtils.showToast("绑定手机号成功");
                     UserManager.getUser().setSj(1);

                     if (isAttached())
                     {
                       viewRef.get().onSuccess();
                     }

                   }
                   else
                   {
                     AppUtils.showToast("验证码已发送");
                     // Any status other than 2007, 200 included, is toasted as code sent and the
                     // whole response goes to the view.
                     viewRef.get().onPhoneResult(resp);
                   }
                 }
                 else
                 {
                   LogUtils.e(TAG, "viewRef is null");
                 }

               }
               else
               {
                 // Unlike the other two calls, a failed reply here also calls onLoadFailed after
                 // the toast.
                 AppUtils.showToast(""+resp.getDescription());
                 if (isAttached())
                 {
                   viewRef.get().onLoadFailed();
                 }
               }
             }
           });
    return;
  }
}
