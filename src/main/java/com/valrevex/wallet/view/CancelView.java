/*
 * A ResultCallback extended with a single cancellation callback.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.base.ResultCallback;

public interface CancelView extends ResultCallback {
    void onCancelled();
}
