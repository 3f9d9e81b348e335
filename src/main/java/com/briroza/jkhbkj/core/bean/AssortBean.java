/*
 * Plain holder for one assortment entry: an int key with its value text, icon and banner links, a
 * nested list of SmallAssortBean children and an attached BannerBean. It has no logic, and every
 * getter returns the field as set, or null when it was never set.
 */
package com.briroza.jkhbkj.core.bean;

import java.util.List;

public class AssortBean {
    private int key;

    private String value;

    private String icon;

    private String banner;

    private List<SmallAssortBean> children;

    private BannerBean bdata;

    public String getBanner() {
        return banner;
    }

    public BannerBean getBdata() {
        return bdata;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<SmallAssortBean> getChildren() {
        return children;
    }

    public String getIcon() {
        return icon;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBdata(BannerBean bdata) {
        this.bdata = bdata;
    }

    public void setChildren(List<SmallAssortBean> children) {
        this.children = children;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
