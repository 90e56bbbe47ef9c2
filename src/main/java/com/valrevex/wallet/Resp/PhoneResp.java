package com.valrevex.wallet.Resp;

public class PhoneResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * status 200 or 2007 means the phone is bound; otherwise a code was sent for task_id.
     */
    public static class BizBean {
        private int status;
        private String task_id;

        public int getStatus() {
            return status;
        }

        public String getTask_id() {
            return task_id;
        }
    }
}
