/*
 * Holds the login reply: along with success and description, biz carries the token string the
 * server returns.
 */
package com.valrevex.wallet.Resp;

public class LoginResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
