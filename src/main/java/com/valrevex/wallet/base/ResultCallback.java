/*
 * Callback reporting an operation's failure message or its completion.
 */
package com.valrevex.wallet.base;

public interface ResultCallback {
    void onError(String error);
    void onComplete();
}
