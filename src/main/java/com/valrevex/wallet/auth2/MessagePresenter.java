/*
 * Loads one page of messages of a given type for the signed-in user and hands the list to a
 * MsgView. It follows the loan record flow: token from SpUtils, request on the io scheduler and
 * outcome on the main thread. Both transport errors and server rejections show a toast and then
 * call fail().
 */
package com.valrevex.wallet.auth2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.MsgResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;
import com.valrevex.wallet.util.SpUtils;
import com.valrevex.wallet.view.MsgView;

import java.util.List;

public class MessagePresenter {

    private MsgView view;
    private Context context;
    private static final String TAG = "MessagePresenter";

    public MessagePresenter(Context context, MsgView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * type and page are forwarded as strings without parsing or validation, so any paging state is
     * kept by the caller.
     */
    public void getMessages(String type, String page) {
        MainApp.getApi()
                .getMessages(SpUtils.getString("token", ""), type, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onMessagesResult((MsgResp) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils.showToast("error:" + e.getMessage());
                        view.fail();
                    }

                    public void onMessagesResult(@NonNull MsgResp resp) {
                        if (resp != null && resp.isSuccess()) {
                            List<MsgResp.biz> list = resp.getBiz();
                            // A successful response with a null list is only logged; the view then
                            // gets neither showMessages nor fail.
                            if (list == null) {
                                LogUtils.e(TAG, "***** getMessage list is null *****");
                            } else {
                                view.showMessages(list);
                            }
                        } else {
                            // The empty-string append shows "null" for a missing description
                            // rather than passing null to showToast.
                            AppUtils.showToast(resp.getDescription() + "");
                            view.fail();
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
