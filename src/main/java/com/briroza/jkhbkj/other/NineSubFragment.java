/*
 * Shows one category's ZtkBean list, 30 items per request, with pull-to-refresh, load-more and a
 * tap that opens DetailActivity. onLazyLoad fixes the call order: onShown reads argIndex,
 * initViews sets up back-to-top, and onViewReady builds the adapter and starts the first loadPage.
 * argIndex is therefore set before the first request. loadPage shares pageIndex and items with the
 * refresh handlers: page 1 replaces the list and later pages are appended.
 */
package com.briroza.jkhbkj.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseLazyLoadFragment;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.bean.ZtkBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class NineSubFragment extends BaseLazyLoadFragment implements OnItemClickListener, OnRefreshLoadMoreListener {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    FrameLayout moveTop;

    /**
     * The next page number to request. It starts at 1, goes back to 1 on refresh, and rises only
     * after a non-empty page.
     */
    private int pageIndex = 1;

    private List<ZtkBean> items;
    private NineAdapter adapter;
    /**
     * The category sent to the API. It is "0" until onShown copies the "index" argument into it.
     */
    private String argIndex = "0";

    private void loadPage() {
        ApiClient.fetchList(pageIndex, 30, argIndex, new ResponseCallback() {

            @Override
            public void onSuccess(String resp) {
                try {
                    List<ZtkBean> page = JSON.parseArray(resp, ZtkBean.class);
                    if (page != null && page.size() > 0) {
                        // On a refresh after pages 1 to 3 have loaded, pageIndex is 1 again, so
                        // the new page replaces the list instead of being appended to it.
                        if (pageIndex == 1) {
                            items = page;
                            adapter.setNewData(items);
                        } else {
                            // Appends to the same list object given to setNewData, then tells the
                            // adapter that the data changed.
                            items.addAll(page);
                            adapter.notifyDataSetChanged();
                        }
                        // An empty page leaves pageIndex unchanged, so the next load-more asks for
                        // that same page again.
                        pageIndex++;
                    }
                    // With nothing loaded at all, control goes to onError, which shows the empty
                    // state and also finishes the refresh and load-more indicators.
                    if (items == null || items.size() <= 0) {
                        onError(null, null, -1);
                        return;
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null, e, -1);
                }

            }

            @Override
            public void onError(Call call, Exception e, int errorCode) {
                try {
                    // The empty state appears only when no rows exist. Otherwise the rows already
                    // loaded stay visible and only the indicators stop.
                    if (items == null || items.size() <= 0) {
                        showEmptyState(0, 11, "");
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupBackToTop(mRecyclerView);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        onShown();
        initViews();
        onViewReady();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
        if (items != null && items.size() > 0) {
            // ZtkBean.parse can return null, and in that case the tap does nothing. The position i
            // is used directly as the index into items.
            WareBean bean = ZtkBean.parse(items.get(i));
            if (bean != null) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("data", JSON.toJSONString(bean));
                startActivity(intent);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_nine_sub;
    }

    @Override
    protected View getContentView() {
        return moveTop;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // items is still null on the first call, which the adapter's nullable data parameter
        // allows. The first successful page installs the real list.
        adapter = new NineAdapter(R.layout.page_nine_item, items);
        adapter.setAnimationFirstOnly(true);
        // The empty view is shown even when a header is present, and it is built against the
        // refresh layout.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(createEmptyView(mRefreshLayout));
        adapter.setOnItemClickListener(this);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);

        // The loading state is shown before the first request, and the callbacks later replace it
        // with rows or the empty state.
        showLoadingState(11, "");
        //加载
        loadPage();
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (getArguments() != null) {
            // Reads the "index" key that newInstance stores, with 0 as the default.
            argIndex = (getArguments().getInt("index", 0) + "");
        }
    }

    //下拉刷新，从第一页重新加载
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadPage();
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests pageIndex as it stands. After a successful page it already points to the next
        // page.
        loadPage();
    }

    /**
     * Creating the fragment through this method is what puts the "index" argument in place for
     * onShown.
     */
    public static NineSubFragment newInstance(int index) {
        NineSubFragment fragment = new NineSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }
}
