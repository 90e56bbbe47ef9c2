/*
 * A ResultCallback extended with a single onSkipped callback.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.base.ResultCallback;

public interface SkipView extends ResultCallback {
    void onSkipped();
}
