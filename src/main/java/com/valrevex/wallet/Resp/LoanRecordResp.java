/*
 * Holds a loan-history reply. Gson turns the biz array into a list of biz entries, each with an
 * id, creation time, amount, description, order number and audit code.
 */
package com.valrevex.wallet.Resp;

import java.util.List;

public class LoanRecordResp extends BaseResp {

    /**
     * The element class has the same lower-case name biz as this field, so in List<biz> the name
     * means the nested class.
     */
    private List<biz> biz;

    public List<biz> getBiz() {
        return biz;
    }

    public void setBiz(List<biz> biz) {
        this.biz = biz;
    }

    /**
     * One loan. audit picks the screen it opens: 1 progress, 2 detail, 3 bind card.
     */
    public static class biz {
        private int id;
        private String created_at;
        private String loanamount;
        private String desc;
        private String orderno;
        private int audit;

        public int getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getLoanamount() {
            return loanamount;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrderno() {
            return orderno;
        }

        public int getAudit() {
            return audit;
        }
    }
}
