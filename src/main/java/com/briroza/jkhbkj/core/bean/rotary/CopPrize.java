package com.briroza.jkhbkj.core.bean.rotary;

/**
 * A prize won on the rotary: sname "现金红包" marks a cash prize of zk yuan; other prizes
 * are goods with price zk and a coupon. state 0 means it can still be claimed; dtime is when it
 * was won and etime (yyyy-MM-dd) when it expires.
 */
public class CopPrize {
    private String sicon;
    /**
     * Only the exact text 现金红包 makes a cash prize; any other value, null included, is a goods
     * prize.
     */
    private String sname;
    private float zk;
    private float coupon;
    private String dtime;
    /**
     * A missing state reads as 0, so such a prize counts as claimable.
     */
    private int state;
    /**
     * Date only, with no time of day.
     */
    private String etime;

    public String getSicon() {
        return sicon;
    }

    public String getSname() {
        return sname;
    }

    public float getZk() {
        return zk;
    }

    public float getCoupon() {
        return coupon;
    }

    public String getDtime() {
        return dtime;
    }

    public int getState() {
        return state;
    }

    public String getEtime() {
        return etime;
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setZk(float zk) {
        this.zk = zk;
    }

    public void setCoupon(float coupon) {
        this.coupon = coupon;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}
