package com.briroza.jkhbkj.core.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Contract for items in BaseMultiAdapter. getItemType must return BASE_BEAN or BASE_ADV_MSG.
 */
public interface BaseMultiEntity extends MultiItemEntity {
    /**
     * 基础
     */
    int BASE_BEAN = 0;

    /**
     * 广告
     */
    int BASE_ADV_MSG = 1;

    /**
     * Span Size
     *
     * @return int Span Size
     */
    int getSpanSize();

    /**
     * Ad
     *
     * @return Ad
     */
    TTNativeExpressAd getExpressAd();
}
