/*
 * Holds one cash-out request as plain fields with a getter and setter each; the setters store
 * values unchanged and check nothing.
 */
package com.briroza.jkhbkj.core.bean.user;

/**
 * A cash-out request: dstatus -1 rejected, 0 under review, 1 paid.
 */
public class ExchargeBean {
    private String ctime;
    /**
     * Kept as a String, so any sum or comparison of amounts needs a parse first.
     */
    private String dmoney;
    /**
     * The setter does not hold this to -1, 0 or 1.
     */
    private int dstatus;
    private String qcode;

    public String getCtime() {
        return ctime;
    }

    public String getDmoney() {
        return dmoney;
    }

    public int getDstatus() {
        return dstatus;
    }

    public String getQcode() {
        return qcode;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDmoney(String dmoney) {
        this.dmoney = dmoney;
    }

    public void setDstatus(int dstatus) {
        this.dstatus = dstatus;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }
}
