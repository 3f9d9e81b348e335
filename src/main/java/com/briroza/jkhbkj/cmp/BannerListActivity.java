/*
 * Shows a two-column grid of items for one section, loaded from ApiClient.loadSection with a title
 * and section number taken from the launching intent. initMetrics reads the extras, initTitleBar
 * draws the coloured title bar from them, and onDataLoad builds the adapter and starts the first
 * load. loadData runs both on that first load and on each pull-to-refresh; every callback path
 * ends in finishRefresh. Tapping an item tracks it and opens DetailActivity with the item
 * serialized to JSON.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.briroza.jkhbkj.cmp.adapter.GridAdapter;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.stats.Analytics;
import com.briroza.jkhbkj.core.view.DrawableSpan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BannerListActivity extends BaseActivity implements OnItemChildClickListener, OnRefreshListener {

    /**
     * These package-access view fields are assigned by BannerListActivity_ViewBinding and set back
     * to null by its unbind.
     */
    View mHolder;

    LinearLayout mTitleLayout;

    TextView mBack;

    ImageView mTitleImg;

    TextView mTitleText;

    SmartRefreshLayout mRefreshLayout;

    RecyclerView mRecyclerView;

    FrameLayout moveTopLayout;

    private GridAdapter adapter;

    /**
     * Stays null until a load returns a non-empty list; each such load replaces the whole list,
     * and an empty or unparsable response keeps the previous one.
     */
    private List<WareBean> wares;

    /**
     * Holds a color resource id, not a color value, so it is resolved through
     * getResources().getColor before use.
     */
    private int bgColor = R.color.yellowb;

    private String title;

    /**
     * Section number passed to ApiClient.loadSection; it keeps 15 when the intent has no "section"
     * extra.
     */
    private int section = 15;
    /**
     * Both views are created once in initViews and reused on every reload.
     */
    private View emptyView, footerView;

    /**
     * Called by the ViewBinding's listeners on the back and move-top views; the scroll-top button
     * is hidden before scrolling so it does not stay visible at the top.
     */
    public void OnClicked(View view) {
        int id = view.getId();
        if (id == R.id.banner_list_back) {
            finish();
        } else if (id == R.id.banner_list_move_top) {
            hideScrollTop();
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_list;
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();
        if (getIntent() != null) {
            section = getIntent().getIntExtra("section", 15);
            title = getIntent().getStringExtra("title");
            // A missing or empty "title" extra falls back to the default title text, so
            // initTitleBar always has something to show.
            if (TextUtils.isEmpty(title)) {
                title = "好物推荐";
            }
        }
    }

    /**
     * 初始化 views
     */
    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The empty view is created against the RecyclerView's parent and is shown by the adapter
        // only when it has no items.
        emptyView = createEmptyView((ViewGroup) mRecyclerView.getParent());
        // The loading state is shown before any data exists; onDataLoad then replaces it through
        // the first loadData call.
        showLoadingState(11, "");

        footerView = createFooterView();
        layoutScrollTop();
    }

    @Override
    protected View getScrollTopView() {
        // Supplies moveTopLayout as the scroll-top view used by the base class, which
        // layoutScrollTop and hideScrollTop rely on.
        return moveTopLayout;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes wares directly, so it relies on the adapter showing that same list.
        WareBean bean = wares.get(position);
        if (bean != null) {
            Analytics.trackBanner(6, bean.getSid());
            Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
            // The whole bean goes to DetailActivity as a JSON string under "data".
            intent.putExtra("data", JSON.toJSONString(bean));
            startActivity(intent);
        }
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();

        // The adapter starts with whatever wares holds; loadData later swaps in fetched data
        // through setNewData.
        adapter = new GridAdapter(R.layout.layout_grid_item, wares);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.setAnimationFirstOnly(true);
        adapter.setOnItemChildClickListener(this);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(emptyView);

        // Pull-to-refresh is on and load-more is off, so every refresh reloads the whole section
        // with no paging.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(scrollListener);

        loadData();
    }

    private void initTitleBar() {
        // The placeholder view is sized to statusBarHeight and given the title color, so it fills the
        // space above the title bar.
        mHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        mHolder.setBackgroundColor(getResources().getColor(bgColor));
        mTitleLayout.setBackgroundColor(getResources().getColor(bgColor));

        // Back icon size and corner radius are both a third of appIconSize; for example,
        // appIconSize 90 gives a 30×30 icon and a radius of 30.
        int imgW = appIconSize / 3, radius = appIconSize / 3;

        SpannableString str = new SpannableString("[icon]");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_back);
        drawable.setBounds(0, 0, imgW, imgW);
        DrawableSpan span = new DrawableSpan(drawable);
        // The span covers all six characters of "[icon]", so the text is drawn entirely as the
        // back drawable.
        str.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mBack.setText(str);

        GradientDrawable backBg = new GradientDrawable();
        backBg.setColor(Color.BLACK);
        backBg.setAlpha(100);
        // Radii go in pairs from top-left clockwise, so the left corners stay square and the right
        // corners are rounded into a tab.
        backBg.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        mBack.setBackground(backBg);
        // With radius and imgW of 30, the padding is 33 on the left, 7 on top and bottom, and 15
        // on the right.
        mBack.setPadding((int) (radius*1.1), imgW/4, radius/2, imgW/4);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The title image gets half of appIconSize above and below; for example, 90 gives margins
        // of 45.
        params1.setMargins(0, appIconSize/2, 0, appIconSize/2);
        mTitleImg.setLayoutParams(params1);

        mTitleText.setText(title);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Shows the loading state, then requests the section; each of the three callbacks ends in
     * finishRefresh so the refresh spinner always stops.
     */
    private void loadData() {
        showLoadingState(11, "");
        ApiClient.loadSection(section, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    List<WareBean> dataList = JSON.parseArray(json, WareBean.class);
                    if (dataList != null && dataList.size() > 0) {
                        wares = dataList;
                        adapter.setNewData(wares);

                        // The footer appears only when there are more than four items; for
                        // example, five items add it and four remove it.
                        if (wares.size() > 4) {
                            adapter.setFooterView(footerView);
                        } else {
                            adapter.removeAllFooterView();
                        }
                    }
                }
                // The empty state is shown only when no list is held, either from this response or
                // from an earlier one.
                if (wares == null || wares.size() <= 0) {
                    showEmptyState(0, 11, "");
                }
                finishRefresh();
            }

            @Override
            public void onError(int code, Exception e) {
                showEmptyState(0, 11, "");
                finishRefresh();
            }

            @Override
            public void onUnavailable() {
                // Uses 1 as the first argument instead of the 0 used for errors, giving a separate
                // empty state.
                showEmptyState(1, 11, "");
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // The refresh layout may be null after unbind, so a callback that arrives late does
        // nothing here.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

}
