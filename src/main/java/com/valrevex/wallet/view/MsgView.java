/*
 * Callbacks for a message list with loading and empty states; showMessages replaces the list and
 * appendMessages extends it.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.Resp.MsgResp;

import java.util.List;

public interface MsgView {

    void fail();

    void showLoading();
    void hideLoading();

    void showEmpty();

    void showMessages(List<MsgResp.biz> messages);
    void appendMessages(List<MsgResp.biz> messages);
}
