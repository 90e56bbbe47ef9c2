/*
 * Typed reply whose biz part carries a description text and an order status, both as strings.
 */
package com.valrevex.wallet.Resp;

public class DialogResp extends BaseResp {

    /**
     * biz : {"desc":"desc","order_status":"order_status"}
     */

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * order_status is a String here, unlike the int in LoanDetailResp, so comparing it takes
     * string equality rather than ==.
     */
    public static class BizBean {
        /**
         * desc : desc
         * order_status : order_status
         */

        private String desc;
        private String order_status;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }
    }
}
