/*
 * Typed reply whose biz part carries an access token and a tickets string, as the field comment
 * shows, next to whatever BaseResp itself holds.
 */
package com.valrevex.wallet.Resp;

public class AccessTokenResp extends BaseResp {

    /**
     * biz : {"access_token":"access_token","tickets":"tickets"}
     */

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * Plain holder with no checks, so either value reads as null until it is set.
     */
    public static class BizBean {
        /**
         * access_token : access_token
         * tickets : tickets
         */

        private String access_token;
        private String tickets;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getTickets() {
            return tickets;
        }

        public void setTickets(String tickets) {
            this.tickets = tickets;
        }
    }
}
