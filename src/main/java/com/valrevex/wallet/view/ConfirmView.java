/*
 * A ResultCallback extended with a single confirmation callback.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.base.ResultCallback;

public interface ConfirmView extends ResultCallback {
    void onConfirmed();
}
