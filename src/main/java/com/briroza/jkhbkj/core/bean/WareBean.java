package com.briroza.jkhbkj.core.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The goods item every list, detail, favourite and history screen shares; Realm model keyed by
 * sid, and JSON keys are the property names. sprice is the price before the coupon, so the price
 * after it is sprice minus coupon. crslink, crllink and crtoken hold the converted short link,
 * long link and token; ctoken is a separate field.
 */
public class WareBean extends RealmObject {
    /**
     * Primary key: CollectStore saves with copyToRealmOrUpdate, so a second WareBean with the same
     * sid replaces the stored row rather than adding one.
     */
    @PrimaryKey
    private String sid;
    private RealmList<String> smallImages;
    private String sname;
    private String sicon;
    /**
     * This is the price before the coupon; for example sprice 29.9 with coupon 10 gives 19.9 after
     * it.
     */
    private float sprice;
    private float syprice;
    private float coupon;
    private String couponInfo;
    private int sales;
    private int mtype;
    private int fcode;
    private String sllink;
    private String cllink;
    private String shopTitle;
    private String simgs;
    private String crslink;
    private String crllink;
    private String crtoken;
    private String ctoken;
    /**
     * A row can be collected, browsed or both; CollectStore deletes it only when it leaves the
     * history while not collected.
     */
    private boolean collected;
    private boolean browsed;
    /**
     * Browse time. CollectStore sorts history by it as text, so it needs a form whose text order
     * is time order.
     */
    private String dtime;

    public String getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    public String getSicon() {
        return sicon;
    }

    public float getSprice() {
        return sprice;
    }

    public float getSyprice() {
        return syprice;
    }

    public float getCoupon() {
        return coupon;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public int getSales() {
        return sales;
    }

    public int getMtype() {
        return mtype;
    }

    public int getFcode() {
        return fcode;
    }

    public String getSllink() {
        return sllink;
    }

    public String getCllink() {
        return cllink;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public String getSimgs() {
        return simgs;
    }

    public String getCrslink() {
        return crslink;
    }

    public String getCrllink() {
        return crllink;
    }

    public String getCrtoken() {
        return crtoken;
    }

    public String getCtoken() {
        return ctoken;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isBrowsed() {
        return browsed;
    }

    public String getDtime() {
        return dtime;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }

    public void setSprice(float sprice) {
        this.sprice = sprice;
    }

    public void setSyprice(float syprice) {
        this.syprice = syprice;
    }

    public void setCoupon(float coupon) {
        this.coupon = coupon;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setFcode(int fcode) {
        this.fcode = fcode;
    }

    public void setSllink(String sllink) {
        this.sllink = sllink;
    }

    public void setCllink(String cllink) {
        this.cllink = cllink;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public void setSimgs(String simgs) {
        this.simgs = simgs;
    }

    public void setCrslink(String crslink) {
        this.crslink = crslink;
    }

    public void setCrllink(String crllink) {
        this.crllink = crllink;
    }

    public void setCrtoken(String crtoken) {
        this.crtoken = crtoken;
    }

    public void setCtoken(String ctoken) {
        this.ctoken = ctoken;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setBrowsed(boolean browsed) {
        this.browsed = browsed;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    /** Returns the stored list itself, or null when none was set. */
    public RealmList<String> getSmallImages() {
        return smallImages;
    }

    /** Realm keeps a RealmList, so any other list (such as an Arrays.asList) is copied into one. */
    public void setSmallImages(List<String> smallImages) {
        // A RealmList is kept as the same instance, so later changes to it show here; null clears
        // the images.
        if (smallImages == null || smallImages instanceof RealmList) {
            this.smallImages = (RealmList<String>) smallImages;
        } else {
            // Other lists are copied, so later changes to the caller's list do not reach this
            // bean.
            this.smallImages = new RealmList<>();
            this.smallImages.addAll(smallImages);
        }
    }

    /** A detached copy with every property, made by a JSON round trip. */
    public static WareBean parse(WareBean bean) {
        // This reads through the getters, so a managed bean must be parsed on its Realm's thread
        // while that Realm is open; the copy is not managed and outlives it.
        return JSON.parseObject(JSON.toJSONString(bean), WareBean.class);
    }
}
