/*
 * Typed reply whose biz part holds the details for a repayment: an amount, a bank, a bank number
 * and a mobile number, all as strings.
 */
package com.valrevex.wallet.Resp;

public class RepayInfoResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * No field is checked or formatted here, so a bank number or mobile number comes back exactly
     * as the reply gave it, and any masking or validation is left to the caller.
     */
    public static class BizBean {

        private String loanmoney;
        private String bank;
        private String bankno;
        private String mobile;

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankno() {
            return bankno;
        }

        public void setBankno(String bankno) {
            this.bankno = bankno;
        }

        public String getLoanmoney() {
            return loanmoney;
        }

        public void setLoanmoney(String loanmoney) {
            this.loanmoney = loanmoney;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
