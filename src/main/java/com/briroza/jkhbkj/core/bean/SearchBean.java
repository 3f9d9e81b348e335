package com.briroza.jkhbkj.core.bean;

import android.text.TextUtils;

/**
 * A search hit: the GuessLikeBean fields plus zk_final_price (the price before the coupon),
 * coupon and reserve_price (the original price).
 */
public class SearchBean extends GuessLikeBean {
    private float zk_final_price;
    private float coupon;
    private float reserve_price;

    public float getZk_final_price() {
        return zk_final_price;
    }

    public float getCoupon() {
        return coupon;
    }

    public float getReserve_price() {
        return reserve_price;
    }

    public void setZk_final_price(float zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public void setCoupon(float coupon) {
        this.coupon = coupon;
    }

    public void setReserve_price(float reserve_price) {
        this.reserve_price = reserve_price;
    }

    /** Returns null for a hit without an item id, which cannot be opened. */
    public static WareBean parse(SearchBean bean) {
        // An empty tao_id is rejected here, before GuessLikeBean.parse runs.
        if (TextUtils.isEmpty(bean.getTao_id())) {
            return null;
        }
        WareBean wareBean = GuessLikeBean.parse(bean);
        // These four setters overwrite whatever GuessLikeBean.parse set for the name, prices and
        // coupon.
        wareBean.setSname(bean.getTitle());
        wareBean.setSprice(bean.getZk_final_price());
        wareBean.setCoupon(bean.getCoupon());
        // syprice takes reserve_price, the original price, while sprice holds the price before the
        // coupon.
        wareBean.setSyprice(bean.getReserve_price());
        return wareBean;
    }
}
