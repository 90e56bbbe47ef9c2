/*
 * A ResultCallback that reports success, load failure and phone results, and can show help
 * anchored to a given view.
 */
package com.valrevex.wallet.view;

import android.view.View;

import com.valrevex.wallet.Resp.PhoneResp;
import com.valrevex.wallet.base.ResultCallback;

public interface PhoneView extends ResultCallback {

    void onSuccess();

    void onLoadFailed();

    void onPhoneResult(PhoneResp phoneResp);

    void showHelpview(View anchor);
}
