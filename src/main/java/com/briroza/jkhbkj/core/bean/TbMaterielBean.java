/*
 * Holds one item of a material feed as read from its camelCase keys, and parse turns it into the
 * app's WareBean. parse returns null for an item it cannot use, so callers must skip null results.
 * The coupon is copied as given and is never subtracted from the price.
 */
package com.briroza.jkhbkj.core.bean;

import android.text.TextUtils;

/**
 * A Taobao material item (camelCase keys). zkFinalPrice is the price before the coupon, as text.
 */
public class TbMaterielBean {
    private String itemId;
    private String title;
    private String pictUrl;
    private int userType;
    /**
     * Text, not a number, so parse must convert it and can fail on it.
     */
    private String zkFinalPrice;
    private float couponAmount;
    private int volume;
    private int fcode;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public int getUserType() {
        return userType;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public int getVolume() {
        return volume;
    }

    public int getFcode() {
        return fcode;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setZkFinalPrice(String zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setFcode(int fcode) {
        this.fcode = fcode;
    }

    /** Returns null for an item without an id or a readable price. */
    public static WareBean parse(TbMaterielBean bean) {
        if (TextUtils.isEmpty(bean.getItemId())) {
            return null;
        }
        WareBean wareBean = new WareBean();
        try {
            // For example, "19.90" gives a sprice of 19.9; an empty string throws
            // NumberFormatException and null throws NullPointerException.
            wareBean.setSprice(Float.parseFloat(bean.getZkFinalPrice()));
        } catch (Exception e) {
            // Catching Exception covers both a missing price and unreadable text, so either one
            // drops the item.
            return null;
        }
        // The feed carries one price, so it is also the reference price.
        wareBean.setSyprice(wareBean.getSprice());
        wareBean.setSid(bean.getItemId());
        wareBean.setSname(bean.getTitle());
        wareBean.setSicon(bean.getPictUrl());
        wareBean.setCoupon(bean.getCouponAmount());
        wareBean.setSales(bean.getVolume());
        // The item's userType is passed on as the WareBean's mtype.
        wareBean.setMtype(bean.getUserType());
        wareBean.setFcode(bean.getFcode());
        return wareBean;
    }
}
