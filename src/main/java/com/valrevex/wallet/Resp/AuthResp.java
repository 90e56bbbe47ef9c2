/*
 * Typed reply whose biz part carries five int values, each stored and returned as is.
 */
package com.valrevex.wallet.Resp;

public class AuthResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * The fields are primitive ints, so a value never set reads as 0 and can't be told apart from
     * an explicit 0. Callers comparing these against a code must allow for that.
     */
    public static class BizBean {

        private int zm;
        private int sm;
        private int sj;
        private int jj;
        private int yh;

        public int getZm() {
            return zm;
        }

        public void setZm(int zm) {
            this.zm = zm;
        }

        public int getSm() {
            return sm;
        }

        public void setSm(int sm) {
            this.sm = sm;
        }

        public int getSj() {
            return sj;
        }

        public void setSj(int sj) {
            this.sj = sj;
        }

        public int getJj() {
            return jj;
        }

        public void setJj(int jj) {
            this.jj = jj;
        }

        public int getYh() {
            return yh;
        }

        public void setYh(int yh) {
            this.yh = yh;
        }
    }
}
