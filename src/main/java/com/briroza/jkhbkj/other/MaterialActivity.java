/*
 * Shows a two-column, pull-to-refresh grid of materials for the id passed in the "mid" extra,
 * titled from the "title" extra, and opens a detail screen when an item is tapped. initView builds
 * a hidden header and requests an ad into it. initData wires the adapter, refresh layout and grid,
 * then starts the first page request. loadMaterials fetches 30 items per page and shares pageIndex
 * and materials with the refresh callbacks: a pull resets to page 1, a load-more asks for the next
 * page, and pageIndex advances only after a non-empty page. A rendered ad fills the header, and a
 * render failure or a selection empties and hides it again.
 */
package com.briroza.jkhbkj.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.app.core.adv.ttad.ExpressAdCallback;
import com.briroza.app.core.adv.ttad.ExpressAdLoadListener;
import com.briroza.app.core.adv.ttad.NativeExpressAdHelper;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.TbMaterielBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MaterialActivity extends BaseActivity implements OnItemClickListener, OnRefreshLoadMoreListener {

    private MaterialAdapter adapter;
    private String materialId;
    private String title;
    /**
     * Next page to request. It starts at 1, is set back to 1 on pull-to-refresh, and goes up only
     * after a page with at least one item, so a failed or empty page is requested again with the
     * same number.
     */
    private int pageIndex = 1;
    /**
     * Items shown in the grid. The page-1 result replaces it wholesale and later pages extend it;
     * item clicks index into it by position.
     */
    private List<TbMaterielBean> materials = new ArrayList<>();
    ImageView mBack;
    TextView mTitle;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    FrameLayout moveTop;
    /**
     * Ad container that initView builds and initData gives to the adapter as its header. It stays
     * GONE until an ad renders into it.
     */
    private RelativeLayout headerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (getIntent() != null) {
            // Either extra may be absent. materialId then stays null and is passed to the API call
            // as is, and the title view is set to null.
            materialId = getIntent().getStringExtra("mid");
            title = getIntent().getStringExtra("title");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The back button is sized from appIconSize. On a 1080 px wide screen this gives margins
        // and padding of 135 px in a 648 px square.
        int sidePadding = appIconSize / 8;
        // The multiplication happens before the integer division, so an appIconSize of 72 gives
        // 216 / 5 = 43 px rather than 72 / 5 * 3 = 42.
        int width = appIconSize * 3 / 5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(sidePadding, sidePadding, sidePadding, sidePadding);
        mBack.setLayoutParams(params);
        mBack.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
        mTitle.setText(title);
        setupScrollTop(mRecyclerView);

        // Built here because initData hands it to the adapter as the header, so it has to exist
        // before initData runs. It starts GONE so no blank box shows before an ad arrives.
        headerLayout = new RelativeLayout(this);
        headerLayout.setPadding(0,15,0,15);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(20,20,20,0);
        headerLayout.setLayoutParams(headerParams);

        // The white fill, 20 px corners and 5 px light-gray border frame the ad as a card.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(20);
        drawable.setStroke(5, getResources().getColor(R.color.lightgray));
        headerLayout.setBackground(drawable);

        // The ad loads alongside the first list request, and its result only touches headerLayout.
        loadAd();
    }


    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected View getContentView() {
        return moveTop;
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter starts on the same materials list that the page callbacks update.
        adapter = new MaterialAdapter(R.layout.page_mate_item, materials);
        adapter.setAnimationFirstOnly(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // With this flag the ad header stays visible while the empty view is shown, so an ad can
        // still appear above an empty result.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setHeaderView(headerLayout);
        adapter.setEmptyView(createEmptyView(mRefreshLayout));
        adapter.setOnItemClickListener(this);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Two columns. MaterialAdapter picks left or right margins by position parity to match
        // this layout.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);

        // The loading state comes first. loadMaterials then fetches page 1, because pageIndex
        // still holds its initial 1.
        showLoadingState(11, "");
        loadMaterials();
    }

    /**
     * The view binding attaches this to the back button; it finishes the screen.
     */
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull restarts from page 1, and the page-1 branch in onDataSuccess then replaces the
        // list instead of appending to it.
        this.pageIndex = 1;
        loadMaterials();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses pageIndex as the last non-empty page left it. After page 1 loads it holds 2, so
        // this asks for page 2.
        loadMaterials();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Any exception from the lookup, such as a position outside materials, is caught and
        // printed, so the tap is ignored.
        try {
            if (materials != null) {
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
        Intent intent = new Intent(this, DetailActivity.class);
        // The detail screen receives the converted item as a JSON string under "data"; a null
        // conversion above opens nothing.
        intent.putExtra("data", JSON.toJSONString(item));
        startActivity(intent);
    }

    /*
       各类物料
     */
    private void loadMaterials() {
        ApiClient.getMaterials(materialId, pageIndex, 30, new ResponseCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                // If items are already on screen, a failure is treated as the end of the list:
                // load-more is marked as having no more data and both refresh and load-more are
                // finished. If nothing is on screen, the empty state is shown instead.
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
                        // Page 1 replaces the whole list, which drops old items after a
                        // pull-to-refresh. Later pages append and redraw.
                        if (pageIndex == 1) {
                            materials = beans;
                            adapter.setNewData(materials);
                        } else {
                            materials.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // pageIndex only advances here. With 30-item pages and 45 items in all,
                        // page 1 returns 30, page 2 returns 15, and the next load-more asks for
                        // page 3, gets nothing and marks no more data.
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
                    // Errors while parsing or updating the list are printed and passed to onError
                    // with code -1.
                    ex.printStackTrace();
                    onError(null, ex, -1);
                }
            }
        });
    }

    private void loadAd() {
        int adState = AppUtils.getAdState(this);
        // An ad loads only when the ad state is 1. Any other value leaves the header hidden.
        if (adState != 1) {
            return;
        }
        NativeExpressAdHelper helper = NativeExpressAdHelper.getInstance(this);
        // This is 95% of the screen width, with the cast dropping the fraction, so 1080 px gives
        // 1026 px.
        int width = (int)(screenWidth * 0.95d);
        helper.loadExpressAd(1, 1, width, new ExpressAdLoadListener() {
            @Override
            protected void onLoadFailed() {

            }

            @Override
            protected void onLoadSuccess(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // Only the first returned ad is shown.
                    showAd(ads.get(0));
                }
            }
        });
    }

    private void showAd(TTNativeExpressAd ad) {
        if (ad == null) {
            return;
        }
        NativeExpressAdHelper helper = NativeExpressAdHelper.getInstance(this);
        helper.showAd(ad, new ExpressAdCallback() {
            @Override
            protected void onClicked() {
                super.onClicked();
            }

            @Override
            protected void onRendered(View view) {
                super.onRendered(view);
                // The rendered ad replaces any earlier header content, and the header becomes
                // visible.
                if (headerLayout != null) {
                    headerLayout.removeAllViews();
                    headerLayout.addView(view);
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onRenderFailed() {
                super.onRenderFailed();
                // After a render failure the header is emptied and hidden again, so no blank card
                // remains.
                if (headerLayout != null) {
                    headerLayout.removeAllViews();
                    headerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onSelected() {
                super.onSelected();
                // Selection also clears and hides the header, the same as a render failure.
                if (headerLayout != null) {
                    headerLayout.removeAllViews();
                    headerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onDownloadStarted() {
                super.onDownloadStarted();
            }
        });
    }
}
