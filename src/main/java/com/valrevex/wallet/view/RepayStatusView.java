/*
 * Callbacks for a repayment status view: status loaded or failed, an immediate-pay action, and
 * showing a dialog.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.Resp.RepayStatusResp;

public interface RepayStatusView {
    void onStatusLoaded(RepayStatusResp repayStatusResp);

    void onStatusFailed(RepayStatusResp repayStatusResp);
    void onPayNow();

    void showDialog();
}
