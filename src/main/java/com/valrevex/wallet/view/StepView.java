/*
 * A ResultCallback that adds next, back and retry navigation callbacks.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.base.ResultCallback;

public interface StepView extends ResultCallback {
    void onNext();
    void onBack();
    void onRetry();
}
