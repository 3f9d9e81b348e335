package com.briroza.jkhbkj.core.bean;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.briroza.jkhbkj.core.util.PriceFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Carries one recommended goods item as received, with coupon, price, shop and image fields, and
 * doubles as a multi-type list entity for BaseMultiAdapter. Its item type, span size and express
 * ad decide how the adapter shows it: BASE_BEAN rows bind as goods and BASE_ADV_MSG rows show the
 * ad. Two image lists are built lazily from bar-separated strings and cached in their fields on
 * first read. The static parse copies the goods fields into a WareBean, choosing the image link
 * and filling the small images through those lazy getters.
 */
public class GuessLikeBean implements BaseMultiEntity {
    //类目ID
    private String category_id;
    //类目名称
    private String category_name;
    //评论条数
    private int commentCount;
    //券信息
    private String coupon_info;
    //券金额
    private float coupon_info_money;
    //描述图片
    private List<String> descImgs;
    //广告
    private TTNativeExpressAd expressAd;
    //收藏数
    private int favcount;
    //推广者ID
    private int fcode;
    //商品链接
    private String item_url;
    //商品简介
    private String jianjie;
    //一级类目ID
    private String level_one_category_id;
    //一级类目名称
    private String level_one_category_name;
    //店铺名称
    private String nick;
    //描述
    private String pcDescContent;
    //图片链接
    private String pict_url;
    //品牌名称
    private String pinpai_name;
    private String provcity;
    //原价
    private float quanhou_jiage;
    //店铺评分
    private String score1;
    private String score2;
    private String score3;
    //销量
    private long sellCount;
    //店铺图标
    private String shopIcon;
    //店铺评分
    private String shop_dsr;
    //店铺名称
    private String shop_title;
    //缩略图
    private List<String> simgs;
    //SpanSize
    private int spanSize = 1;
    //一口价
    private float size;
    //缩略图
    private String small_images;
    //商品ID
    private String tao_id;
    //商品名称
    private String tao_title;
    //商品名称
    private String title;
    //用户类型，0：普通用户（淘宝或天猫），1：天猫用户
    private int user_type;
    //销量
    private int volume;
    //商品图片链接
    private String white_image;
    //运费险
    private int yunfeixian;
    //直播连接
    private String zhibo_url;

    //type
    private int itemType = BaseMultiEntity.BASE_BEAN;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    /**
     * Kept as a float and passed to PriceFormat together with quanhou_jiage when parse builds the
     * sale price.
     */
    public float getCoupon_info_money() {
        return coupon_info_money;
    }

    /**
     * Builds the list on first demand from pcDescContent when no non-empty list is stored, then
     * keeps it in descImgs; returns null when both are empty.
     */
    public List<String> getDescImgs() {
        if ((null == descImgs || descImgs.size() <= 0) && !TextUtils.isEmpty(pcDescContent)) {
            // split takes a regex, so the bar is escaped; trailing empty pieces are dropped, but
            // an empty piece in the middle still becomes an entry.
            String[] pcDescImages = pcDescContent.split("\\|");
            if (null != pcDescImages && pcDescImages.length > 0) {
                descImgs = new ArrayList<>();
                for (int i = 0; i < pcDescImages.length; i++) {
                    descImgs.add("https:" + pcDescImages[i]);
                }
            }
        }
        // Once the list is cached, later changes to pcDescContent do not show until descImgs is
        // set to null or to an empty list.
        return descImgs;
    }

    /**
     * Only meaningful for BASE_ADV_MSG rows, and the adapter requests nothing when this is null.
     */
    @Override
    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public int getFavcount() {
        return favcount;
    }

    public int getFcode() {
        return fcode;
    }

    /**
     * Defaults to BASE_BEAN, so an item becomes an ad row only after setItemType(BASE_ADV_MSG).
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getItem_url() {
        return item_url;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getLevel_one_category_id() {
        return level_one_category_id;
    }

    public String getLevel_one_category_name() {
        return level_one_category_name;
    }

    public String getNick() {
        return nick;
    }

    public String getPcDescContent() {
        return pcDescContent;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getPinpai_name() {
        return pinpai_name;
    }

    public String getProvcity() {
        return provcity;
    }

    public float getQuanhou_jiage() {
        return quanhou_jiage;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getScore3() {
        return score3;
    }

    /**
     * Not read by parse, which takes sales from volume instead.
     */
    public long getSellCount() {
        return sellCount;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShop_dsr() {
        return shop_dsr;
    }

    public String getShop_title() {
        return shop_title;
    }

    /**
     * Uses the same lazy scheme as getDescImgs, but the pieces are kept as given, with no scheme
     * added.
     */
    public List<String> getSimgs() {
        if ((null == simgs || simgs.size() <= 0) && !TextUtils.isEmpty(small_images)) {
            String[] images = small_images.split("\\|");
            if (null != images && images.length > 0) {
                // Arrays.asList returns a fixed-size list backed by the split array, so callers
                // can replace entries, but adding or removing throws
                // UnsupportedOperationException.
                simgs = Arrays.asList(images);
            }
        }
        return simgs;
    }

    public float getSize() {
        return size;
    }

    public String getSmall_images() {
        return small_images;
    }

    /**
     * Returns 1 unless setSpanSize changed it.
     */
    @Override
    public int getSpanSize() {
        return spanSize;
    }

    public String getTao_id() {
        return tao_id;
    }

    public String getTao_title() {
        return tao_title;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getVolume() {
        return volume;
    }

    public String getWhite_image() {
        return white_image;
    }

    public int getYunfeixian() {
        return yunfeixian;
    }

    public String getZhibo_url() {
        return zhibo_url;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setCoupon_info_money(float coupon_info_money) {
        this.coupon_info_money = coupon_info_money;
    }

    /**
     * Storing a non-empty list overrides parsing, while storing null or an empty list lets the
     * next getDescImgs build the list from pcDescContent again.
     */
    public void setDescImgs(List<String> descImgs) {
        this.descImgs = descImgs;
    }

    /**
     * Setting an ad does not change itemType, so both must be set for the adapter to show it.
     */
    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setFavcount(int favcount) {
        this.favcount = favcount;
    }

    public void setFcode(int fcode) {
        this.fcode = fcode;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public void setLevel_one_category_id(String level_one_category_id) {
        this.level_one_category_id = level_one_category_id;
    }

    public void setLevel_one_category_name(String level_one_category_name) {
        this.level_one_category_name = level_one_category_name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Does not clear a cached descImgs list.
     */
    public void setPcDescContent(String pcDescContent) {
        this.pcDescContent = pcDescContent;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setPinpai_name(String pinpai_name) {
        this.pinpai_name = pinpai_name;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public void setQuanhou_jiage(float quanhou_jiage) {
        this.quanhou_jiage = quanhou_jiage;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }

    public void setSellCount(long sellCount) {
        this.sellCount = sellCount;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShop_dsr(String shop_dsr) {
        this.shop_dsr = shop_dsr;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    /**
     * Follows the same rule as setDescImgs, with small_images as the source.
     */
    public void setSimgs(List<String> simgs) {
        this.simgs = simgs;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Does not clear a cached simgs list.
     */
    public void setSmall_images(String small_images) {
        this.small_images = small_images;
    }

    /**
     * Stores the value as given, and nothing here checks its range.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setTao_id(String tao_id) {
        this.tao_id = tao_id;
    }

    public void setTao_title(String tao_title) {
        this.tao_title = tao_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setWhite_image(String white_image) {
        this.white_image = white_image;
    }

    public void setYunfeixian(int yunfeixian) {
        this.yunfeixian = yunfeixian;
    }

    public void setZhibo_url(String zhibo_url) {
        this.zhibo_url = zhibo_url;
    }

    /**
     * Builds a new WareBean from the given bean's fields; the source bean is only read, except
     * that its simgs cache may be filled as a side effect.
     */
    public static WareBean parse(GuessLikeBean bean) {
        WareBean wareBean = new WareBean();
        wareBean.setCouponInfo(bean.getCoupon_info());
        wareBean.setCoupon(bean.getCoupon_info_money());
        // The sale price is whatever PriceFormat.discountPrice returns for quanhou_jiage and the
        // coupon money.
        wareBean.setSprice(PriceFormat.discountPrice(bean.getQuanhou_jiage(), bean.getCoupon_info_money()));
        wareBean.setSid(bean.getTao_id());
        String sicon = bean.getWhite_image();
        // white_image is used when it is non-empty; an empty or null white_image falls back to
        // pict_url, which may itself be null.
        wareBean.setSicon(TextUtils.isEmpty(sicon) ? bean.getPict_url() : sicon);
        wareBean.setSname(bean.getTao_title());
        // Sales come from volume, and mtype comes from user_type.
        wareBean.setSales(bean.getVolume());
        wareBean.setMtype(bean.getUser_type());
        wareBean.setFcode(bean.getFcode());
        wareBean.setSllink(bean.getItem_url());
        wareBean.setShopTitle(bean.getShop_title());
        // syprice is filled from size.
        wareBean.setSyprice(bean.getSize());
        // Calls getSimgs rather than reading the field, so a bean that only has small_images still
        // yields a list.
        wareBean.setSmallImages(bean.getSimgs());
        return wareBean;
    }
}
