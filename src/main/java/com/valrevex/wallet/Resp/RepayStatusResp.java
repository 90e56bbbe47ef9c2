/*
 * Typed reply whose biz part reports a repayment result: order number, description text, an int
 * feedback value, the amount and the repayment date. The inner bean implements Serializable
 * itself, so it can be passed on alone through Java serialization, apart from the reply that
 * carried it.
 */
package com.valrevex.wallet.Resp;

import java.io.Serializable;

public class RepayStatusResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean  implements Serializable{

        private String orderno;
        private String desc;
        /**
         * Primitive int, so a missing feedback reads as 0, the same as a sent 0.
         */
        private int feedback;
        private String loanmoney;
        private String repaymentdate;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getFeedback() {
            return feedback;
        }

        public void setFeedback(int feedback) {
            this.feedback = feedback;
        }

        public String getLoanmoney() {
            return loanmoney;
        }

        public void setLoanmoney(String loanmoney) {
            this.loanmoney = loanmoney;
        }

        public String getRepaymentdate() {
            return repaymentdate;
        }

        public void setRepaymentdate(String repaymentdate) {
            this.repaymentdate = repaymentdate;
        }
    }
}
