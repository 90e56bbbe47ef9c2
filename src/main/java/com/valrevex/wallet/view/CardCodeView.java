/*
 * Callbacks for a view that handles new card codes, repayment info and a submission, with loading
 * indicators. Each of these has a success and a failure callback, and the failure callbacks still
 * receive the response object.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.Resp.BaseResp;
import com.valrevex.wallet.Resp.NewCardCodeResp;
import com.valrevex.wallet.Resp.RepayInfoResp;

public interface CardCodeView {
    void onNewCardCode(NewCardCodeResp newCardCodeResp);
    void onRepayInfo(RepayInfoResp repayInfoResp);
    void onNewCardCodeFailed(NewCardCodeResp newCardCodeResp);
    void onRepayInfoFailed(RepayInfoResp repayInfoResp);
    void onSubmitSuccess(BaseResp resp);

    void onSubmitFailed(BaseResp resp);
    void showLoading();

    void hideLoading();
}
