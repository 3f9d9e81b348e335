package com.briroza.jkhbkj.core.bean.user;

/**
 * A gift to exchange for points; rcode is its price in points (100 points to the yuan).
 */
public class GiftBean {
    private String ricon;
    /**
     * This is text, not a number; for example "500" costs 5 yuan.
     */
    private String rcode;

    public String getRicon() {
        return ricon;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRicon(String ricon) {
        this.ricon = ricon;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }
}
