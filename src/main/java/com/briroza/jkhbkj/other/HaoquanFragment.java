/*
 * Lists ranked coupon items in a two-column grid under a header of shortcut icons, a title image
 * and an ad slot. The first lazy load runs onShown, onRefresh and onHidden in that order.
 * onRefresh inflates and sizes the header; onHidden then builds the adapter around it, wires the
 * refresh layout and recycler, and starts the list and ad requests. rankList keeps the last
 * non-empty response and also serves as the adapter's data, so item clicks index it directly.
 */
package com.briroza.jkhbkj.other;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.core.adv.tencent.TencentAdListCallback;
import com.briroza.jkhbkj.core.adv.tencent.TencentAdManager;
import com.briroza.jkhbkj.core.adv.tencent.TencentAdViewCallback;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseLazyLoadFragment;
import com.briroza.jkhbkj.core.bean.RankBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Coupon list page with a header of shortcut icons and an optional ad; it also serves as the
 * pull-to-refresh listener.
 */
public class HaoquanFragment extends BaseLazyLoadFragment implements OnItemClickListener, OnRefreshListener, View.OnClickListener{
    TextView mTitle;
    SmartRefreshLayout mSmartRefresh;
    RecyclerView mRecycler;

    FrameLayout moveTop;

    /**
     * Created in onHidden, and tryLoadData's callback uses it, so it must exist before any
     * response arrives.
     */
    private HaoquanAdapter adapter;
    private View headView;

    /**
     * Holds the ad inside the header. It is null until onRefresh inflates the header, which is why
     * the ad callbacks check it.
     */
    private RelativeLayout advContainer;

    /**
     * Null until the first non-empty response. Later empty or failed responses leave it unchanged,
     * so items already shown stay on screen.
     */
    private List<RankBean> rankList;

    private void loadAdvert(){
        // Any ad state other than 1 skips the request entirely.
        if (AppUtils.getAdState(getContext()) != 1) return;

        TencentAdManager.getInstance(getActivity()).loadExpressAds(1, screenWidth, new TencentAdListCallback() {
            @Override
            protected void onNoAd() {
            }
            @Override
            protected void onAdsLoaded(List<NativeExpressADView> adViews) {
                // Only the first returned view is rendered; a null or empty result does nothing.
                if(adViews!=null&&adViews.size()>0&&adViews.get(0)!=null){
                    TencentAdManager.getInstance(getActivity()).renderAd(adViews.get(0), new TencentAdViewCallback() {
                        @Override
                        public void onAdRendered(NativeExpressADView nativeExpressADView) {
                            if(advContainer!=null){
                                // Old children are removed first, so a repeated load still leaves
                                // a single ad in the header.
                                advContainer.removeAllViews();
                                advContainer.addView(nativeExpressADView);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            if(advContainer!=null) advContainer.removeAllViews();
                        }

                        @Override
                        public void onAdExposed() {
                            super.onAdExposed();
                        }
                    });
                }
            }
        });
    }

    private void tryLoadData(){
        ApiClient.requestRankList(4, new ResponseCallback(){
            @Override
            public void onResponse(String result, int totalPage) {
                super.onResponse(result, totalPage);
            }

            @Override
            public void onSuccess(String result) {
                try{
                    // Three outcomes: a non-empty list replaces rankList and the adapter data; an
                    // empty list with earlier data keeps that data and marks that there is no more
                    // to load; an empty list with nothing loaded shows the empty state.
                    List<RankBean> list = JSON.parseArray(result, RankBean.class);
                    if(list!=null&&list.size()>0){
                        rankList = list;
                        adapter.setNewData(rankList);
                        mSmartRefresh.finishRefresh();
                    }else if(rankList!=null&&rankList.size()>0){
                        mSmartRefresh.finishLoadMoreWithNoMoreData();
                        mSmartRefresh.finishRefresh();
                    }else {
                        showEmptyState(0, 11, "");
                        mSmartRefresh.finishRefresh();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A parse error is routed to onFail with code -1, so the same fallback
                    // applies.
                    onFail(-1, e);
                }
            }
            @Override
            public void onFail(int code, Exception error) {
                // As in onSuccess, items already loaded stay visible, and only a fragment with
                // nothing loaded shows the empty state. Both branches end the refresh so the
                // spinner stops.
                if(rankList!=null&&rankList.size()>0){
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                }else {
                    showEmptyState(0, 11, "");
                    mSmartRefresh.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void onShown() {
        super.onShown();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        setupBackToTop(mRecycler);
        // The title is three status bars high.
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight*3));

        // Inflated with no parent; it is attached only when onHidden sets it as the adapter
        // header.
        headView = getLayoutInflater().inflate(R.layout.page_hq_head, null);
        advContainer = findView(headView, R.id.hq_adv_content);

        // The icon size is 80% of the app icon size, for example 76 px of 96.
        int iconSize = (int)(appIconSize*0.8);
        // setIconDrawable also registers this fragment as the click listener, so the four icons
        // reach onClick just like the four hq_dy views below.
        setIconDrawable(findView(headView, R.id.hq_ic_a), R.mipmap.ic_sec_a, iconSize);
        setIconDrawable(findView(headView, R.id.hq_ic_b), R.mipmap.ic_sec_b, iconSize);
        setIconDrawable(findView(headView, R.id.hq_ic_c), R.mipmap.ic_sec_c, iconSize);
        setIconDrawable(findView(headView, R.id.hq_ic_d), R.mipmap.ic_sec_d, iconSize);
        findView(headView, R.id.hq_dy_a).setOnClickListener(this);
        findView(headView, R.id.hq_dy_b).setOnClickListener(this);
        findView(headView, R.id.hq_dy_c).setOnClickListener(this);
        findView(headView, R.id.hq_dy_d).setOnClickListener(this);

        ImageView titleImg = findView(headView, R.id.hq_title_img);
        // The title image is half the screen wide and centered, with a quarter of appIconSize
        // above and below. For a 1080 px screen and a 96 px icon, that is 540 px wide with 24 px
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, appIconSize/4, 0, appIconSize/4);
        titleImg.setLayoutParams(params);
    }

    /**
     * Places a square icon above the text with 10 px padding. The bounds are set first because
     * setCompoundDrawables draws with the bounds as given.
     */
    private void setIconDrawable(TextView textView, int drawableRes, int iconSize){
        Drawable icon = getResources().getDrawable(drawableRes);
        icon.setBounds(0, 0, iconSize, iconSize);
        textView.setCompoundDrawablePadding(10);
        textView.setCompoundDrawables(null, icon, null, null);
        textView.setOnClickListener(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Order matters: onRefresh must build headView before onHidden passes it to the adapter.
        onShown();
        onRefresh();
        onHidden();
    }

    @Override
    public void onClick(View view) {
        // Each header ID opens either MaterialActivity with a fixed material ID and title string,
        // or MiaoshaActivity or BabyActivity directly; any other ID does nothing.
        int i = view.getId();
        if (i == R.id.hq_ic_a) {
            openMaterial("3786", getString(R.string.hq_ic_titlea));

        } else if (i == R.id.hq_ic_b) {
            openMaterial("9660", getString(R.string.hq_ic_titleb));

        } else if (i == R.id.hq_ic_c) {
            openMaterial("13366", getString(R.string.hq_ic_titlec));

        } else if (i == R.id.hq_ic_d) {
            startActivity(new Intent(getContext(), MiaoshaActivity.class));

        } else if (i == R.id.hq_dy_a) {
            openMaterial("4093", getString(R.string.hq_dy_titlea));

        } else if (i == R.id.hq_dy_b) {
            openMaterial("4092", getString(R.string.hq_dy_titleb));

        } else if (i == R.id.hq_dy_c) {
            startActivity(new Intent(getContext(), BabyActivity.class));

        } else if (i == R.id.hq_dy_d) {
            openMaterial("4094", getString(R.string.hq_dy_titlec));

        }
    }

    private void openMaterial(String mid, String title){
        Intent intent = new Intent(getContext(), MaterialActivity.class);
        intent.putExtra("mid", mid);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        try{
            if(rankList!=null){
                // The position indexes rankList directly. An out-of-range index throws and is
                // caught below, so such a tap does nothing.
                RankBean item = rankList.get(position);
                if(item!=null){
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    // The item goes through RankBean.parse and is sent as JSON under "data". The
                    // value 2019 is passed both as an extra and as the request code.
                    intent.putExtra("data", JSON.toJSONString(RankBean.parse(item)));
                    intent.putExtra("reqcode", 2019);
                    startActivityForResult(intent, 2019);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();

        adapter = new HaoquanAdapter(R.layout.page_hq_item, rankList);
        adapter.setAnimationFirstOnly(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Keeps the header visible while the empty view is shown.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setHeaderView(headView);
        adapter.setEmptyView(createEmptyView(mSmartRefresh));
        adapter.setOnItemClickListener(this);

        // Turns pull-down refresh on and load-more off; refresh reloads the whole list.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(false);

        mSmartRefresh.setOnRefreshListener(this);
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        // Two columns, which the adapter's even and odd margins are built around.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycler.addOnScrollListener(scrollListener);
        mRecycler.setAdapter(adapter);

        // The loading state is set before the list and ad requests start.
        showLoadingState(11, "");

        tryLoadData();
        loadAdvert();
    }

    @Override
    protected View getContentView() {
        return moveTop;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_haoquan;
    }

    /**
     * Refresh callback; it refetches the full list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the list is fetched again; the header and any ad stay as they are.
        tryLoadData();
    }
}
