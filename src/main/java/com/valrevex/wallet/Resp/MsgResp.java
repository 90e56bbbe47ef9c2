/*
 * Holds a message-list reply. The JSON biz array becomes a list of biz entries, each with id,
 * title, body, creation time, order number, read flag and audit code.
 */
package com.valrevex.wallet.Resp;

import java.util.List;

public class MsgResp extends BaseResp {

    private List<biz> biz;

    public List<biz> getBiz() {
        return biz;
    }

    public void setBiz(List<biz> biz) {
        this.biz = biz;
    }

    /**
     * One message; desc is its title, is_read 1 marks it read, audit (1-4) picks the screen it
     * opens.
     */
    public static class biz {
        private int id;
        private String desc;
        private String content;
        private String created_at;
        private String orderno;
        /**
         * Kept as an int rather than a boolean, so Gson reads a numeric 0 or 1 from the JSON.
         */
        private int is_read;
        /**
         * A plain int code, so any value outside 1 to 4 still parses without error.
         */
        private int audit;

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getOrderno() {
            return orderno;
        }

        public int getIs_read() {
            return is_read;
        }

        public int getAudit() {
            return audit;
        }
    }
}
