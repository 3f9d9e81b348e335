/*
 * Holds the result of a link conversion for one item: the item id and category, the converted item
 * link and share code, and the coupon details with their links, validity window and counts. Every
 * value is kept as a String exactly as set, including times and counts, so any date comparison or
 * arithmetic needs parsing by the caller. The one boolean flag starts false and changes only
 * through its setter.
 */
package com.briroza.jkhbkj.core.bean.convert;

/**
 * 淘宝转链Bean
 */
public class ConvertBean {
    private String category_id;         //商品类目
    private String coupon_click_url;    //优惠券二合一页面链接
    private String coupon_end_time;     //优惠券结束时间
    private String coupon_info;         //优惠券面额
    private String coupon_remain_count; //优惠券剩余量
    private String coupon_short_url;    //优惠券二合一页面短链接
    private String coupon_start_time;   //优惠券开始时间
    private String coupon_total_count;  //优惠券总量
    private String coupon_type;         //优惠券类型
    private String num_iid;             //商品ID
    private String sclick_url;          //商品的二合一页面链接
    private String tbk_pwd;             //淘宝口令
    /**
     * Defaults to false and is not derived from the coupon fields. A bean whose coupon strings are
     * all filled in still reports no coupon until setHascoupon(true) is called.
     */
    private boolean hascoupon = false;


    public String getCategory_id() {
        return category_id;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public String getCoupon_remain_count() {
        return coupon_remain_count;
    }

    public String getCoupon_short_url() {
        return coupon_short_url;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public String getCoupon_total_count() {
        return coupon_total_count;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public String getSclick_url() {
        return sclick_url;
    }

    public String getTbk_pwd() {
        return tbk_pwd;
    }

    /**
     * Reads the flag written by setHascoupon. This getter does not follow the get/is naming
     * pattern, so code that pairs accessors by the JavaBeans convention finds only the setter for
     * this field.
     */
    public boolean hasCoupon() {
        return hascoupon;
    }


    /**
     * Each setter stores the value as given, with no trimming or checks; null is accepted and is
     * later returned unchanged by the matching getter.
     */
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setCoupon_remain_count(String coupon_remain_count) {
        this.coupon_remain_count = coupon_remain_count;
    }

    public void setCoupon_short_url(String coupon_short_url) {
        this.coupon_short_url = coupon_short_url;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public void setCoupon_total_count(String coupon_total_count) {
        this.coupon_total_count = coupon_total_count;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setHascoupon(boolean hascoupon) {
        this.hascoupon = hascoupon;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public void setSclick_url(String sclick_url) {
        this.sclick_url = sclick_url;
    }

    public void setTbk_pwd(String tbk_pwd) {
        this.tbk_pwd = tbk_pwd;
    }
}
