package com.valrevex.wallet.auth2;

import a.a.ae;
import a.a.b.f_2;
import a.a.c.c_2;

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

    public void getMessages(String type, String page) {
        MainApp.getApi()
                .getMessages(SpUtils.getString("token", ""), type, page)
                .o(a.a.m.a_2.zz())
                .m(a.a.a.b.a_2.uS())
                .d(new ae() {
                    @Override
                    public void N(@f_2 Object o) {
                        onMessagesResult((MsgResp) o);
                    }

                    @Override
                    public void h(@f_2 Throwable e) {
                        AppUtils.showToast("error:" + e.getMessage());
                        view.fail();
                    }

                    public void onMessagesResult(@f_2 MsgResp resp) {
                        if (resp != null && resp.isSuccess()) {
                            List<MsgResp.biz> list = resp.getBiz();
                            if (list == null) {
                                LogUtils.e(TAG, "***** getMessage list is null *****");
                            } else {
                                view.showMessages(list);
                            }
                        } else {
                            AppUtils.showToast(resp.getDescription() + "");
                            view.fail();
                        }
                    }

                    @Override
                    public void a(@f_2 c_2 d) {
                    }

                    @Override
                    public void nG() {
                    }
                });
    }

}
