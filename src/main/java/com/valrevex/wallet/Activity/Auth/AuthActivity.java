/*
 * Shows the authentication entry screen and routes its three taps: the back icon closes it, the
 * basic-auth tap opens AuthBaseActivity only when a user is cached, and the other-auth tap opens
 * AuthOtherActivity with no check.
 */
package com.valrevex.wallet.Activity.Auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.R;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;

import java.lang.ref.WeakReference;

public class AuthActivity extends BaseActivity {
    private WeakReference<Activity> activityRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Must come after setContentView, because the generated binding looks up the three click
        // views in the inflated layout and throws if any is missing.
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
    }

    @OnClick({R.id.left_icon, R.id.base_auth, R.id.other_auth})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.base_auth:
                // A null user shows a toast asking the user to log in again, and no screen is
                // opened.
                if (UserManager.getUser() != null) {
                    IntentUtils.startActivity(activityRef.get(), AuthBaseActivity.class);
                } else {
                    AppUtils.showToast("获取用户信息失败，请重新登录");
                }
                break;
            case R.id.other_auth:
                IntentUtils.startActivity(activityRef.get(), AuthOtherActivity.class);
                break;
        }
    }
}
