/*
 * Callbacks for a view that shows loading and receives the results of adding or changing a bank
 * card.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.Resp.BankCardResp;

public interface BankCardView {

    void onBankCardAdded(BankCardResp bankCardResp);

    void onBankCardChanged(BankCardResp bankCardResp);

    void showLoading();

    void hideLoading();

}
