/*
 * Typed reply whose biz part carries a single business number string, stored and returned
 * unchanged.
 */
package com.valrevex.wallet.Resp;

public class NewCardCodeResp extends BaseResp {
    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * Null until set, so callers must check it before use.
         */
        private String business_no;

        public String getBusiness_no() {
            return business_no;
        }

        public void setBusiness_no(String business_no) {
            this.business_no = business_no;
        }
    }
}
