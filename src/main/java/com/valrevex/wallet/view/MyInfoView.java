/*
 * Callbacks for a profile view: loaded and saved info results, click handlers for the name, ID,
 * bank, address and contact entries, and logout.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.Resp.MyInfoResp;

public interface MyInfoView {

    void onInfoLoaded(MyInfoResp myInfoResp);
    void onInfoSaved(MyInfoResp myInfoResp);

    void onNameClick();
    void onIdClick();
    void onBankClick();
    void onAddressClick();
    void onContactClick();

    void onLogout();
}
