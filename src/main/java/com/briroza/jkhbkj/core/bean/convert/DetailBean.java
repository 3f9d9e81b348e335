/*
 * Describes one item's detail as a Realm model: title and subtitle, prices, a sales count, shop
 * type, category ids, a nested seller object, and two string lists for images and detail content.
 * It is a plain holder, read and written only through its accessors. Prices, the sales count and
 * the sku flag are stored as Strings, so callers must parse them before comparing or computing.
 */
package com.briroza.jkhbkj.core.bean.convert;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * 宝贝详情
 */
public class DetailBean extends RealmObject{
    private String sid;

    private String title;

    private String subtitle;

    /**
     * Realm list of strings. setItem_detail replaces the whole reference rather than merging
     * entries into the existing list.
     */
    private RealmList<String> item_detail;
    private String zk_final_price;
    private String has_sku;

    private RealmList<String> images;
    private String baseinfo;

    private String shoptype;

    private String reserve_price;

    private String sellCount;

    /**
     * Nested seller object, held by reference. getSeller returns null until setSeller is called.
     */
    private SellerBean seller;

    private String categoryId;

    private String rootCategoryId;

    /**
     * Realm requires model classes to have a public no-argument constructor. This one only calls
     * super and leaves every field null.
     */
    public DetailBean() {
        super();
    }

    public String getBaseinfo() {
        return baseinfo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getHas_sku() {
        return has_sku;
    }

    public RealmList<String> getImages() {
        return images;
    }

    public RealmList<String> getItem_detail() {
        return item_detail;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public String getRootCategoryId() {
        return rootCategoryId;
    }

    public String getSellCount() {
        return sellCount;
    }

    public SellerBean getSeller() {
        return seller;
    }

    public String getShoptype() {
        return shoptype;
    }

    public String getSid() {
        return sid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setBaseinfo(String baseinfo) {
        this.baseinfo = baseinfo;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setHas_sku(String has_sku) {
        this.has_sku = has_sku;
    }

    /**
     * Stores the list that is passed in, and getImages returns that same list, so a change made
     * through either reference is seen by both.
     */
    public void setImages(RealmList<String> images) {
        this.images = images;
    }

    public void setItem_detail(RealmList<String> item_detail) {
        this.item_detail = item_detail;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public void setRootCategoryId(String rootCategoryId) {
        this.rootCategoryId = rootCategoryId;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public void setSeller(SellerBean seller) {
        this.seller = seller;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }
}
