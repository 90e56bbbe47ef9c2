/*
 * Holds the reply fields that Gson fills from JSON; a reply with no success key reads as false.
 */
package com.valrevex.wallet.Resp;

import java.io.Serializable;

public class BaseResp implements Serializable {

    private boolean success;
    private String description;

    public boolean isSuccess() {
        return success;
    }

    public String getDescription() {
        return description;
    }
}
