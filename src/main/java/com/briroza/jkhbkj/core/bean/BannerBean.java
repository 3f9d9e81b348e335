/*
 * Holds one banner's icon, name, type, links and shops text, plus an optional nested BannerBean,
 * and stamps its creation time on construction.
 */
package com.briroza.jkhbkj.core.bean;

import com.briroza.jkhbkj.core.util.AppUtils;

public class BannerBean {

    private String bicon;

    private String bname;

    private int btype;

    private String links;

    private String shops;

    private String date;

    private BannerBean bean;

    public BannerBean() {
        // The stamp is minute-precision text in yyyyMMdd:HHmm form, eight digits for the day, a
        // colon, then hours and minutes, and setDate can replace it.
        setDate(AppUtils.formatCurrentTime("yyyyMMdd:HHmm"));
    }

    /**
     * Returns the nested banner, which is null unless setBean was called.
     */
    public BannerBean getBean() {
        return bean;
    }

    public String getBicon() {
        return bicon;
    }

    public String getBname() {
        return bname;
    }

    public int getBtype() {
        return btype;
    }

    public String getDate() {
        return date;
    }

    public String getLinks() {
        return links;
    }

    public String getShops() {
        return shops;
    }

    public void setBean(BannerBean bean) {
        this.bean = bean;
    }

    public void setBicon(String bicon) {
        this.bicon = bicon;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public void setShops(String shops) {
        this.shops = shops;
    }
}
