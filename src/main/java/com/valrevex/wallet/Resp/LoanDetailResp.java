/*
 * Typed reply describing one loan order: its status, amounts, term, interest, fees, late days and
 * late fee, repayment date, order number and an input marker. Only order_status is numeric, and
 * every other value stays a String, so display code can show it directly while arithmetic must
 * parse it first. Nothing is validated or derived, so the bean mirrors whatever the reply held,
 * with null for each absent string.
 */
package com.valrevex.wallet.Resp;

public class LoanDetailResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {

        /**
         * Primitive int, so an absent status reads as 0, the same as an explicit 0. A check such
         * as order_status == 0 therefore matches both cases.
         */
        private int order_status;

        /**
         * loanamount, loanmoney and mount are three separate fields, and none is computed from
         * another. Each has to be read from the field the reply actually fills.
         */
        private String loanamount;

        public String getLoanamount() {
            return loanamount;
        }

        public void setLoanamount(String loanamount) {
            this.loanamount = loanamount;
        }

        private String loanterm;
        private String interest;
        private String counterfee;
        private String auditfee;
        private String lateday;
        private String latefee;
        private String loanmoney;
        private String repaymentdate;  //还款时间

        /**
         * Held as a String rather than a boolean, so callers compare its text, and a missing value
         * reads as null.
         */
        private String  is_input ;
        private String orderno;

        private String mount;

        public String getMount() {
            return mount;
        }

        public void setMount(String mount) {
            this.mount = mount;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }



        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getLoanterm() {
            return loanterm;
        }

        public void setLoanterm(String loanterm) {
            this.loanterm = loanterm;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getCounterfee() {
            return counterfee;
        }

        public void setCounterfee(String counterfee) {
            this.counterfee = counterfee;
        }

        public String getAuditfee() {
            return auditfee;
        }

        public void setAuditfee(String auditfee) {
            this.auditfee = auditfee;
        }

        public String getLateday() {
            return lateday;
        }

        public void setLateday(String lateday) {
            this.lateday = lateday;
        }

        public String getLatefee() {
            return latefee;
        }

        public void setLatefee(String latefee) {
            this.latefee = latefee;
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
        public String getIs_input() {
            return is_input;
        }

        public void setIs_input(String is_input) {
            this.is_input = is_input;
        }

    }
}
