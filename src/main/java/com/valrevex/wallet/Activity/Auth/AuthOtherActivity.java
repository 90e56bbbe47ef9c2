/*
 * Shows the activity_auth_other screen, whose only action is the back icon, which finishes it.
 * Destroying it applies the same slide animation pair as AuthLiveActivity.
 */
package com.valrevex.wallet.Activity.Auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;

import java.lang.ref.WeakReference;

public class AuthOtherActivity extends BaseActivity {
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_other);
        ButterKnife.bind(this);
        activityRef = new WeakReference<Activity>(this);
    }

    @OnClick({R.id.left_icon})
    public void click(View view){
        switch (view.getId()){
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
