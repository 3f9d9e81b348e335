/*
 * Holds one rebate order as plain fields with a getter and setter each; the setters store values
 * unchanged and check nothing, so any rule on status or amounts rests with the caller.
 */
package com.briroza.jkhbkj.core.bean.user;

/**
 * A rebate order: dstatus -1 invalid, 0 pending, 1 paid; scode is the points it earns.
 */
public class OrderBean {
    private String oid;
    private String sicon;
    private String sname;
    /**
     * Kept as text, so totals across orders need parsing first.
     */
    private String fmoney;
    /**
     * The setter does not hold this to -1, 0 or 1.
     */
    private int dstatus;
    /**
     * A String, unlike the long points of UserBean, so it must be parsed before it is added to a
     * balance.
     */
    private String scode;
    /**
     * ctime and jtime are plain strings; this class imposes no date format and no order between
     * them.
     */
    private String ctime;
    private String jtime;

    public String getOid() {
        return oid;
    }

    public String getSicon() {
        return sicon;
    }

    public String getSname() {
        return sname;
    }

    public String getFmoney() {
        return fmoney;
    }

    public int getDstatus() {
        return dstatus;
    }

    public String getScode() {
        return scode;
    }

    public String getCtime() {
        return ctime;
    }

    public String getJtime() {
        return jtime;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setFmoney(String fmoney) {
        this.fmoney = fmoney;
    }

    public void setDstatus(int dstatus) {
        this.dstatus = dstatus;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }
}
