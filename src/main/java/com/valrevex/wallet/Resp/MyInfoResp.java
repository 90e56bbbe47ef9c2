/*
 * Holds the profile reply. Gson fills biz with the display name, mobile, avatar, percent and the
 * current loan's desc and orderno from JSON keys of the same names.
 */
package com.valrevex.wallet.Resp;

public class MyInfoResp extends BaseResp {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * percent is the share of finished authentication steps; desc and orderno describe the
     * current loan.
     */
    public static class BizBean {
        private String display_name;
        private String mobile;
        private String avatar;
        /**
         * An int, so the JSON value has to be a whole number.
         */
        private int percent;
        private String desc;
        private String orderno;

        public String getDisplay_name() {
            return display_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPercent() {
            return percent;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrderno() {
            return orderno;
        }
    }
}
