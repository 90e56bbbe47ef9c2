/*
 * Lets the user change their nickname: confirm_btn rejects text that is empty or only spaces, then
 * updateNickname sends the saved token and the name to the API. The request runs on the io
 * scheduler and the reply arrives on the main thread, where success stores the returned user,
 * broadcasts a change and closes the screen, while failure shows the server's description or the
 * error message. left_icon just closes the screen.
 */
package com.valrevex.wallet.Activity.Login;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.Resp.UserInfoResp;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.SpUtils;

import java.lang.ref.WeakReference;

public class ModifyNameActivity extends BaseActivity {
    @BindView(R.id.nick_tv)
    EditText nickEdt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    private static final String TAG = "ModifyNameActivity";
    /**
     * Used only in onDestroy to hide the keyboard.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyname);
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
    }

    @OnClick({R.id.confirm_btn, R.id.left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;

            case R.id.confirm_btn:
                // Spaces are stripped only for this test: "   " becomes length 0 and is rejected,
                // while " Bob " passes and is sent with its spaces kept.
                if (nickEdt.getText().toString().replace(" ", "").length() == 0) {
                    AppUtils.showToast("昵称不规范");
                    return;
                }
                updateNickname(nickEdt.getText().toString());
                break;
        }
    }

    private void updateNickname(String name) {
        // Falls back to an empty token when none is saved; the request is still sent.
        String token = SpUtils.getString("token", "");
        // subscribeOn puts the network call on the io scheduler and observeOn delivers the
        // callbacks on the main thread, where toasts and finish() are allowed.
        MainApp.getApi().modifyNickName(
                token, name).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<UserInfoResp>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull UserInfoResp o) {
                     handleResponse(o);
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                    }

                    // A plain helper on the observer, called from onNext for each response.
                    public void handleResponse(@NonNull UserInfoResp response) {

                        if (response.isSuccess()) {
                            AppUtils.showToast("修改完成");
                            // The user is stored before the broadcast, so receivers of the action
                            // already read the new name.
                            UserManager.setUser(response.getBiz());
                            AppUtils.sendBroadcast("action_change_user_iNnfo");
                            finish();
                        } else {
                            // Concatenating with "" turns a null description into the text "null"
                            // instead of throwing.
                            AppUtils.showToast(response.getDescription() + "");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils.showToast("error:" + e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the activity is released and destroyed.
        AppUtils.hideSoftInput(activityRef.get());
        AppUtils.releaseActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyNameActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("ModifyNameActivity");
        MobclickAgent.onPause(this);
    }
}
