/*
 * Typed reply whose biz part is a ProgressBean, returned as stored, or null if unset.
 */
package com.valrevex.wallet.Resp;

import com.valrevex.wallet.Pojo.ProgressBean;

public class LoanProgressResp extends BaseResp {

    private ProgressBean biz;

    public ProgressBean getBiz() {
        return biz;
    }

    public void setBiz(ProgressBean biz) {
        this.biz = biz;
    }

}
