/*
 * Reply type that adds one biz object to BaseResp; biz holds just the is_read flag, which has a
 * getter but no setter.
 */
package com.valrevex.wallet.Resp;

public class ReadMessageResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * is_read is 0 while an unread message exists.
     */
    public static class BizBean {
        private int is_read;

        public int getIs_read() {
            return is_read;
        }
    }
}
