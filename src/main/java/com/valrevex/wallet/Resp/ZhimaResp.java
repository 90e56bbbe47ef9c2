/*
 * Typed reply whose biz part carries a single string, zmurl, stored and returned unchanged. It
 * reads as null until set.
 */
package com.valrevex.wallet.Resp;

public class ZhimaResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {

        private String zmurl;

        public String getZmurl() {
            return zmurl;
        }

        public void setZmurl(String zmurl) {
            this.zmurl = zmurl;
        }
    }
}
