/*
 * Shows a basic-authentication screen with five state text views and six tappable views, closes on
 * the back icon, and reports its resume and destroy to AppUtils.
 */
package com.valrevex.wallet.Activity.Auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.util.AppUtils;

import java.lang.ref.WeakReference;

public class AuthBaseActivity extends BaseActivity {
    @BindView(R.id.auth0_state) TextView auth0State;
    @BindView(R.id.auth1_state) TextView auth1State;
    @BindView(R.id.auth2_state) TextView auth2State;
    @BindView(R.id.auth3_state) TextView auth3State;
    @BindView(R.id.auth4_state) TextView auth4State;
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_base);
        // Binding assigns the five state fields and all click listeners, and throws if any of
        // those ids is missing from activity_auth_base.
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);
    }

    @OnClick({R.id.left_icon, R.id.auth0_layout, R.id.auth1_layout, R.id.auth2_layout, R.id.auth3_layout, R
            .id.auth4_layout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The referent is still this activity here, since it is alive during onResume.
        AppUtils.onActivityResume(activityRef.get());
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so AppUtils sees the activity before the framework tears
        // it down.
        AppUtils.onActivityDestroy(this);
        super.onDestroy();
    }
}
