package com.valrevex.wallet.Activity;

import com.valrevex.wallet.Activity.Login.LicenseActivity;
import com.valrevex.wallet.R;

/**
 * The loan agreement, shown like the user agreement.
 */
public class LoanLicenseActivity extends LicenseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_license;
    }

    @Override
    protected String getPageTitle() {
        return "借款协议";
    }
}
