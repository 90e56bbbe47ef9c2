package com.valrevex.wallet.Pojo;

import java.io.Serializable;

/**
 * The logged-in user. zm (zhima), sm (real name), sj (phone), jj (emergency contacts) and yh
 * (bank card) are authentication flags: 1 = passed, 0 = not yet (sj may also be 2 = passed).
 */
public class User implements Serializable {

    private String mobile;
    private String display_name;
    private String avatar;
    private int zm;
    private int sm;
    private int sj;
    private int jj;
    private int yh;

    public String getMobile() {
        return mobile;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getZm() {
        return zm;
    }

    public void setZm(int zm) {
        this.zm = zm;
    }

    public int getSm() {
        return sm;
    }

    public void setSm(int sm) {
        this.sm = sm;
    }

    public int getSj() {
        return sj;
    }

    public void setSj(int sj) {
        this.sj = sj;
    }

    public int getJj() {
        return jj;
    }

    public void setJj(int jj) {
        this.jj = jj;
    }

    public int getYh() {
        return yh;
    }

    public void setYh(int yh) {
        this.yh = yh;
    }
}
