/*
 * Holds one item's detail as a Realm model, with prices and coupon amounts as floats, sales and
 * coupon counts as ints, and shop ratings as Strings. Image and detail-picture lists can be
 * supplied either as ready lists or as comma-separated strings. getImgList and getDetailPicList
 * fall back to splitting the string when the list field is null. The static parse method links
 * this model to the rest of the app: it copies a subset of the fields into a new WareBean and
 * computes the shown price from the actual price and the coupon amount.
 */
package com.briroza.jkhbkj.core.bean.convert;

import android.text.TextUtils;

import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.util.PriceFormat;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Arrays;
import java.util.List;

/**
 * 大淘客详情
 */
public class DtkDetailBean extends RealmObject{
    private String goodsId;

    private int fcode;

    private String mainPic;

    private String title;

    private String dtitle;

    private float originalPrice;

    private float couponPrice;

    private float actualPrice;

    /**
     * Comma-separated image addresses. getImgList uses this only when imgList is null, and parse
     * copies it unchanged into the WareBean.
     */
    private String imgs;

    /**
     * Stored list. When it is set, getImgList returns it instead of splitting imgs.
     */
    private RealmList<String> imgList;

    private int monthSales;

    private float couponConditions;

    private String couponLink;

    private String discounts;

    private String sellerId;

    private int dailySales;

    private String reimgs;

    private int couponTotalNum;

    private int couponReceiveNum;

    private String shopName;

    private String tbcid;

    private String dsrScore;

    private String dsrPercent;

    private String descScore;

    private String shipScore;

    private String shipPercent;

    private String serviceScore;

    private String servicePercent;

    private int shopLevel;

    private int shopType;

    private String twoHoursSales;

    private String brandName;

    private String desc;

    /**
     * Comma-separated picture paths without a scheme. When detailPicList is null, getDetailPicList
     * adds "https:" in front of each path.
     */
    private String detailPics;

    private RealmList<String> detailPicList;

    /**
     * Builds a new WareBean on each call and only reads from the input. The sale price passed to
     * setSprice comes from PriceFormat.finalPrice applied to actualPrice and couponPrice, while
     * originalPrice goes to setSyprice unchanged. Shop name, ratings, daily sales and detail
     * pictures are not copied. A null detailBean throws NullPointerException at the first getter
     * call.
     */
    public static WareBean parse(DtkDetailBean detailBean) {
        WareBean wareBean = new WareBean();
        wareBean.setSid(detailBean.getGoodsId());
        wareBean.setSname(detailBean.getTitle());
        wareBean.setSprice(PriceFormat.finalPrice(detailBean.getActualPrice(),detailBean.getCouponPrice()));
        wareBean.setSyprice(detailBean.getOriginalPrice());
        wareBean.setSicon(detailBean.getMainPic());
        wareBean.setSimgs(detailBean.getImgs());
        // Goes through getImgList rather than reading the field directly, so a bean that only has
        // imgs still produces a list here.
        wareBean.setSmallImages(detailBean.getImgList());
        wareBean.setCoupon(detailBean.getCouponPrice());
        wareBean.setCllink(detailBean.getCouponLink());
        wareBean.setFcode(detailBean.getFcode());
        wareBean.setMtype(detailBean.getShopType());
        wareBean.setSales(detailBean.getMonthSales());
        return wareBean;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public float getCouponConditions() {
        return couponConditions;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public int getCouponReceiveNum() {
        return couponReceiveNum;
    }

    public int getCouponTotalNum() {
        return couponTotalNum;
    }

    public int getDailySales() {
        return dailySales;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescScore() {
        return descScore;
    }

    public RealmList<String> getDetailPicList() {
        if(detailPicList == null && !TextUtils.isEmpty(detailPics)) {
            RealmList<String> list = new RealmList<>();
            List<String> lists = Arrays.asList(detailPics.split(","));
            // String.split drops trailing empty strings, so input made only of commas, such as
            // ",,", produces zero items. In that case this branch is skipped and the method falls
            // through to return the field, which is null.
            if(lists != null && lists.size() > 0) {
                for(String pic : lists) {
                    list.add("https:" + pic);
                }
                return list;
            }
        }
        return detailPicList;
    }

    public String getDetailPics() {
        return detailPics;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getDsrPercent() {
        return dsrPercent;
    }

    public String getDsrScore() {
        return dsrScore;
    }

    public String getDtitle() {
        return dtitle;
    }

    public int getFcode() {
        return fcode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Uses the same fallback as getDetailPicList, but keeps the pieces as they are, with no
     * prefix. There is also no size check, so ",," gives an empty list rather than null. Example:
     * "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]. The built list is not stored, so each call creates a
     * new one.
     */
    public RealmList<String> getImgList() {
        if(imgList == null && !TextUtils.isEmpty(imgs)) {
            RealmList<String> list = new RealmList<>();
            List<String> lists = Arrays.asList(imgs.split(","));
            for(String img : lists) {
                list.add(img);
            }
            return list;
        }
        return imgList;
    }

    public String getImgs() {
        return imgs;
    }

    public String getMainPic() {
        return mainPic;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public String getReimgs() {
        return reimgs;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getServicePercent() {
        return servicePercent;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public String getShipPercent() {
        return shipPercent;
    }

    public String getShipScore() {
        return shipScore;
    }

    public int getShopLevel() {
        return shopLevel;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopType() {
        return shopType;
    }

    public String getTbcid() {
        return tbcid;
    }

    public String getTitle() {
        return title;
    }

    public String getTwoHoursSales() {
        return twoHoursSales;
    }

    public void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCouponConditions(float couponConditions) {
        this.couponConditions = couponConditions;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponReceiveNum(int couponReceiveNum) {
        this.couponReceiveNum = couponReceiveNum;
    }

    public void setCouponTotalNum(int couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
    }

    public void setDailySales(int dailySales) {
        this.dailySales = dailySales;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescScore(String descScore) {
        this.descScore = descScore;
    }

    /**
     * Once a non-null list is set here, getDetailPicList ignores detailPics.
     */
    public void setDetailPicList(RealmList<String> detailPicList) {
        this.detailPicList = detailPicList;
    }

    public void setDetailPics(String detailPics) {
        this.detailPics = detailPics;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public void setDsrPercent(String dsrPercent) {
        this.dsrPercent = dsrPercent;
    }

    public void setDsrScore(String dsrScore) {
        this.dsrScore = dsrScore;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public void setFcode(int fcode) {
        this.fcode = fcode;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Likewise, a non-null imgList set here makes getImgList ignore whatever imgs holds.
     */
    public void setImgList(RealmList<String> imgList) {
        this.imgList = imgList;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setReimgs(String reimgs) {
        this.reimgs = reimgs;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setServicePercent(String servicePercent) {
        this.servicePercent = servicePercent;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setShipPercent(String shipPercent) {
        this.shipPercent = shipPercent;
    }

    public void setShipScore(String shipScore) {
        this.shipScore = shipScore;
    }

    public void setShopLevel(int shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public void setTbcid(String tbcid) {
        this.tbcid = tbcid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTwoHoursSales(String twoHoursSales) {
        this.twoHoursSales = twoHoursSales;
    }
}
