package com.valrevex.wallet.auth;

/**
 * One item of the authentication centre. The name is the item's string resource text, which the
 * adapters and AuthMainPresenter match on; the icon is used by the "not yet open" grid.
 */
public class AuthBean {

    private String authName;
    private boolean authPass;
    private int authIcon;

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public boolean isAuthPass() {
        return authPass;
    }

    public void setAuthPass(boolean authPass) {
        this.authPass = authPass;
    }

    public int getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(int authIcon) {
        this.authIcon = authIcon;
    }
}
