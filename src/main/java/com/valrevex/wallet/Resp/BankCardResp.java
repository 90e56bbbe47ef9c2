package com.valrevex.wallet.Resp;

public class BankCardResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * bank is a bank code such as "CCB" or its Chinese name; bankno "0" means no card is bound.
     */
    public static class BizBean {
        private String bank;
        private String bankno;

        public String getBank() {
            return bank;
        }

        public String getBankno() {
            return bankno;
        }
    }
}
