/*
 * A ResultCallback extended with a single callback for a completed payment.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.base.ResultCallback;

public interface PaymentView extends ResultCallback {
    void onPaid();
}
