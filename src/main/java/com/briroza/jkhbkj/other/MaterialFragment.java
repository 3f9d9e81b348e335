/*
 * A fragment version of the materials grid. It shows pages of 30 items for a material id passed
 * through newInstance, defaulting to "3756", and opens a detail screen on tap. Setup runs from
 * onLazyLoad, which calls onShown to read the id, then onRefresh to attach the back-to-top
 * control, then onHidden to build the adapter, grid and ad header and start the first request. An
 * ad header is created only when ads are enabled and the id is "9660" or "13366"; a rendered ad
 * fills it and closing the ad hides it. Paging shares pageIndex and materials with the refresh
 * callbacks the same way as in MaterialActivity.
 */
package com.briroza.jkhbkj.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseLazyLoadFragment;
import com.briroza.jkhbkj.core.bean.TbMaterielBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.adv.tencent.TencentAdListCallback;
import com.briroza.jkhbkj.core.adv.tencent.TencentAdManager;
import com.briroza.jkhbkj.core.adv.tencent.TencentAdViewCallback;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MaterialFragment extends BaseLazyLoadFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    /**
     * Argument key that newInstance writes and onShown reads back.
     */
    private static final String ARG_MID = "mid";
    private MaterialAdapter adapter;
    private RelativeLayout headerLayout;
    /**
     * Default used when the fragment has no arguments or the key is missing.
     */
    private String materialId = "3756";
    private int pageIndex = 1;
    private List<TbMaterielBean> materials = new ArrayList<>();
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    FrameLayout moveTop;

    public static MaterialFragment newInstance(String mid) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_mate;
    }

    @Override
    protected View getContentView() {
        return moveTop;
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (getArguments() != null) {
            // getString with a default returns "3756" for a missing key or a null value, so
            // materialId is never null after this. It has to run before onHidden, because
            // setupAdHeader compares materialId and loadMaterials sends it.
            materialId = getArguments().getString(ARG_MID, "3756");
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Attaches the back-to-top control to the grid. This overload runs from onLazyLoad; a pull
        // gesture goes to the RefreshLayout overload below instead.
        setupBackToTop(mRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onHidden() {
        super.onHidden();

        // Despite the hook's name, this builds the whole list: adapter, ad header, refresh
        // listeners and grid, and then it requests page 1.
        adapter = new MaterialAdapter(R.layout.page_mate_item, materials);
        adapter.setAnimationFirstOnly(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(createEmptyView(mRefreshLayout));
        adapter.setOnItemClickListener(this);

        // Must follow the adapter creation above, because it sets the adapter's header view.
        setupAdHeader();

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);

        showLoadingState(11, "");
        loadMaterials();
    }

    private void setupAdHeader() {
        // headerLayout is created only when both checks pass. Otherwise it stays null, no ad is
        // requested, and the null checks in the ad callbacks skip every header update.
        int state = AppUtils.getAdState(getContext());
        if (state != 1) {
            return;
        }
        if (materialId.equals("9660") || materialId.equals("13366")) {
            headerLayout = new RelativeLayout(getContext());
            headerLayout.setPadding(0, 20, 0, 20);
            headerLayout.setGravity(Gravity.CENTER);

            headerLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            headerParams.setMargins(20,20,20,0);
            headerLayout.setLayoutParams(headerParams);

            // The header reaches the adapter while still GONE and becomes visible only when an ad
            // renders.
            adapter.setHeaderView(headerLayout);

            loadAd();
        }
    }

    private void loadAd() {
        // 广告
        int adState = AppUtils.getAdState(getContext());
        if (adState != 1) {
            return;
        }
        // Only the first ad of the returned list is rendered. An empty or null list does nothing,
        // and so does onNoAd.
        TencentAdManager.getInstance(getActivity())
                .loadAd(1, -1, new TencentAdListCallback() {
                    @Override
                    protected void onNoAd() {

                    }

                    @Override
                    protected void onLoaded(List<NativeExpressADView> ads) {
                        if (ads == null || ads.size() <= 0) {
                            return;
                        }
                        NativeExpressADView adView = ads.get(0);
                        showAd(adView);
                    }
                });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Order matters: onShown sets materialId before onHidden uses it for the ad check and the
        // first request.
        onShown();
        onRefresh();
        onHidden();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, so the page-1 branch replaces the list.
        this.pageIndex = 1;
        loadMaterials();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMaterials();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        try {
            if (materials != null) {
                // An out-of-range position throws inside the try, and the exception is only
                // printed.
                final TbMaterielBean dataBean = materials.get(position);
                if (dataBean != null) {
                    openDetail(dataBean);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openDetail(TbMaterielBean dataBean) {
        WareBean item = TbMaterielBean.parse(dataBean);
        if (item == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("data", JSON.toJSONString(item));
        startActivity(intent);
    }

    /*
       各类物料
     */
    private void loadMaterials() {
        // Requests page pageIndex with 30 items per page. After page 1 succeeds, pageIndex is 2
        // and the next load-more asks for page 2.
        ApiClient.getMaterials(materialId, pageIndex, 30, new ResponseCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                // If items are already on screen, a failure ends load-more. If nothing is on
                // screen, the empty state is shown.
                if (materials != null && materials.size() > 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                } else {
                    showEmptyState(0, 11, "");
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onDataSuccess(String data) {
                try {
                    final List<TbMaterielBean> beans = JSON.parseArray(data, TbMaterielBean.class);
                    if (beans != null && beans.size() > 0) {
                        // Page 1 replaces the list; later pages append and redraw. pageIndex
                        // advances only for a non-empty page.
                        if (pageIndex == 1) {
                            materials = beans;
                            adapter.setNewData(materials);
                        } else {
                            materials.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        pageIndex++;
                    } else {
                        if (materials != null && materials.size() > 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            showEmptyState(0, 11, "");
                            mRefreshLayout.finishRefresh();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Errors while parsing or updating the list are printed and passed to onError
                    // with code -1.
                    onError(null, ex, -1);
                }
            }
        });
    }

    private void showAd(NativeExpressADView ad) {
        TencentAdManager adManager = TencentAdManager.getInstance(getActivity());
        adManager.renderAd(ad, new TencentAdViewCallback() {
            @Override
            public void onClose() {
                super.onClose();
                // Closing the ad empties and hides the header.
                if (headerLayout != null) {
                    headerLayout.removeAllViews();
                    headerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick() {
                super.onClick();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                super.onRenderSuccess(ad);
                // The rendered view replaces any earlier header content, and the header becomes
                // visible.
                if (headerLayout != null) {
                    headerLayout.removeAllViews();
                    headerLayout.addView(view);
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRenderFail() {
                super.onRenderFail();
            }
        });
    }
}
