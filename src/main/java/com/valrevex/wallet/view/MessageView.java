/*
 * A ResultCallback that also shows a message with a state string, refreshes, and reports a load
 * failure.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.base.ResultCallback;

public interface MessageView extends ResultCallback {
    void showMessage(String message,String state);
    void onRefresh();
    void onLoadFailed();
}
