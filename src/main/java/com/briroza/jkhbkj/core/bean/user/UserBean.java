/*
 * Holds the account fields with a getter and setter each; only setPoints alters what it is given,
 * turning a missing value into 0.
 */
package com.briroza.jkhbkj.core.bean.user;

/**
 * The signed-in account; points are in hundredths of a yuan.
 */
public class UserBean {
    private String pid;
    /**
     * A primitive long, so it is never null; for example, 1250 points stands for 12.50 yuan.
     */
    private long points;
    private String utoken;
    private String phone;
    private String wechat;
    private String zwechat;

    public String getPid() {
        return pid;
    }

    public String getUtoken() {
        return utoken;
    }

    public String getPhone() {
        return phone;
    }

    public String getWechat() {
        return wechat;
    }

    public String getZwechat() {
        return zwechat;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setZwechat(String zwechat) {
        this.zwechat = zwechat;
    }

    /**
     * Gives 0 both when the reply held 0 and when it held no points.
     */
    public long getPoints() {
        return points;
    }

    /** A reply without "points" gives null, which counts as 0. */
    public void setPoints(Long points) {
        // Unboxing a null Long straight into the long field would throw, hence the check; 300 is
        // stored as 300.
        this.points = points == null ? 0 : points;
    }
}
