/*
 * Typed reply whose biz part is a MoneyBean holding loan figures as strings.
 */
package com.valrevex.wallet.Resp;

import com.valrevex.wallet.Pojo.MoneyBean;

public class MoneyResp extends BaseResp {
    private MoneyBean biz;

    public MoneyBean getBiz() {
        return biz;
    }

    public void setBiz(MoneyBean biz) {
        this.biz = biz;
    }
}
