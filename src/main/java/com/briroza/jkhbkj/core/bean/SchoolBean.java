package com.briroza.jkhbkj.core.bean;

/**
 * One tutorial page, shown as the drawable resid.
 */
public class SchoolBean {
    /**
     * A drawable resource id, not a URL; 0 is never a valid resource.
     */
    private int resid;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }
}
