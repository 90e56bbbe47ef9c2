/*
 * A ResultCallback that adds refresh, payment success, payment failure and load failure callbacks.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.base.ResultCallback;

public interface RepayView extends ResultCallback {

    void onRefresh();
    void onPaid();

    void onPayFailed();

    void onLoadFailed();
}
