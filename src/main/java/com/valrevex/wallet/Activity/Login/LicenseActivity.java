package com.valrevex.wallet.Activity.Login;

import android.os.Bundle;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;

/**
 * The user agreement: a title bar and the agreement text of the layout. Subclasses show another
 * agreement through getLayoutId and getPageTitle.
 */
public class LicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Titlebar titlebar = findViewById(R.id.license_titlebar);
        titlebar.setTitle(getPageTitle());
        titlebar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.activity_license;
    }

    protected String getPageTitle() {
        return "用户协议";
    }
}
