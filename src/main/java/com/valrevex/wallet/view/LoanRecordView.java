/*
 * Callbacks for a loan record list. showRecords replaces the entries, appendRecords adds more,
 * onRecordLoaded delivers a single record, and fail reports an error.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.Resp.LoanRecordResp;

import java.util.List;

public interface LoanRecordView {

    void fail();

    void showLoading();
    void hideLoading();

    void showRecords(List<LoanRecordResp.biz> records);
    void appendRecords(List<LoanRecordResp.biz> records);
    void onRecordLoaded(LoanRecordResp.biz data);
}
