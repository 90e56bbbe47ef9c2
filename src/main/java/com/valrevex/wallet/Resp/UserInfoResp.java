/*
 * Typed reply whose biz part is a User, returned as stored, or null if unset.
 */
package com.valrevex.wallet.Resp;

import com.valrevex.wallet.Pojo.User;

public class UserInfoResp extends BaseResp{

    private User biz;

    public User getBiz() {
        return biz;
    }

    public void setBiz(User biz) {
        this.biz = biz;
    }

}
