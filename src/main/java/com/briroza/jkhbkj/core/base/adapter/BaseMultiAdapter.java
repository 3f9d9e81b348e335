/*
 * Binds a list whose rows are either ordinary items or ad slots, choosing each row's layout and
 * bind path from the entity's item type. The constructor registers the caller's row layout for
 * BASE_BEAN and the shared ad layout for BASE_ADV_MSG. convert then sends ordinary rows to the
 * subclass hook convertBaseItem and ad rows to convertAdItem. An ad row passes its entity's
 * express ad to the helper with a callback tied to that row's container. The callback fills the
 * container on render and empties it on selection or render failure.
 */
package com.briroza.jkhbkj.core.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.briroza.jkhbkj.core.R;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.core.bean.BaseMultiEntity;
import com.briroza.jkhbkj.core.util.AppUtils;

import java.io.Serializable;
import java.util.List;

public abstract class BaseMultiAdapter<T extends BaseMultiEntity> extends BaseMultiItemQuickAdapter<T, BaseVH> implements Serializable {

    public BaseMultiAdapter(Activity activity, int itemResId, List<T> data) {
        super(data);
        this.activity = activity;
        // The Activity doubles as the context, so appIconSize is measured against it rather than
        // the application context.
        context = this.activity;
        appIconSize = AppUtils.getAppIconSize(context);
        addItemType(BaseMultiEntity.BASE_BEAN, itemResId);
        addItemType(BaseMultiEntity.BASE_ADV_MSG, R.layout.layout_adv_msg);
    }

    public int appIconSize;
    private Activity activity;
    private Context context;

    protected Context getAdapterContext() {
        return context;
    }

    protected void addClickViewId(int viewId) {
        addChildClickViewIds(viewId);
    }

    @Override
    protected void convert(BaseVH baseVH, T item) {
        // Any other view type falls through the switch and the row is left unbound.
        switch (baseVH.getItemViewType()) {
            case BaseMultiEntity.BASE_BEAN: {
                convertBaseItem(baseVH, item);
                break;
            }
            case BaseMultiEntity.BASE_ADV_MSG: {
                convertAdItem(baseVH, item);
                break;
            }
        }
    }

    protected void convertBaseItem(BaseVH baseVH, T item) {
    }

    /**
     * The container of the ad row bound most recently; each row's callback keeps its own.
     */
    private RelativeLayout adContainer;
    /**
     * The parameter shadows the field, so each callback works on the container of the row it was
     * created for, even after the field has moved on to a later row.
     */
    private ExpressAdCallback adCallback(final RelativeLayout adContainer) {
        return new ExpressAdCallback() {
            @Override
            protected void onSelected() {
                super.onSelected();
                hideAdContainer(adContainer);
            }

            @Override
            protected void onDownloadStarted() {
                super.onDownloadStarted();
            }

            @Override
            protected void onRendered(View expressView) {
                super.onRendered(expressView);
                try {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                        // Old children are cleared first because a recycled row may still hold a
                        // previous ad view.
                        adContainer.removeAllViews();
                        adContainer.addView(expressView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onRenderFailed() {
                super.onRenderFailed();
                hideAdContainer(adContainer);
            }

            @Override
            protected void onClicked() {
                super.onClicked();
            }
        };
    }

    protected void convertAdItem(BaseVH baseVH, BaseMultiEntity item) {
        adContainer = baseVH.getView(R.id.list_adv_msg_layout);
        onAdViewAdded(adContainer);
        TTNativeExpressAd ad = item.getExpressAd();
        // With no ad on the entity nothing is requested, and the container stays as onAdViewAdded
        // left it.
        if (ad != null) NativeExpressAdHelper.getInstance(activity).showAd(ad, adCallback(adContainer));
    }

    protected void onAdViewAdded(View container) {
    }

    private void hideAdContainer(RelativeLayout adContainer) {
        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
                // INVISIBLE rather than GONE, so the emptied row keeps its laid-out space.
                adContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
