/*
 * Shows the goods of one category in a two-column grid with pull-to-refresh and paged load-more,
 * and opens the detail screen for a tapped item. The category's materiel id arrives as the "mid"
 * argument from newInstance. Setup waits for onLazyLoad, which runs initDatas, initViews and
 * onViewReady in that order so the id is read before the first loadMaterials. pageIndex names the
 * next page to fetch, and materielList holds what the grid shows, so taps index straight into it.
 */
package com.briroza.jkhbkj.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseLazyLoadFragment;
import com.briroza.jkhbkj.core.bean.TbMaterielBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * @name 主题二级分类
 */
public class TypeSubFragment extends BaseLazyLoadFragment implements OnItemClickListener, OnRefreshLoadMoreListener {

    SmartRefreshLayout mSmartRefresh;
    RecyclerView mRecycler;
    FrameLayout moveTop;

    private TypeAdapter recyclerAdapter;
    /**
     * Pages are numbered from 1 and each request asks for 30 items.
     */
    private int pageIndex = 1, pageSize = 30;
    private String materielId;
    /**
     * Null until the first page with items arrives; an empty first page sets it to that empty
     * result.
     */
    private List<TbMaterielBean> materielList;

    /**
     * @name 获取主题类型商品数据
     */
    private void loadMaterials() {
        // Requests page pageIndex of materielId; the callbacks below replace, append to or end the
        // list.
        ApiClient.getMaterials(materielId, pageIndex, pageSize, new ResponseCallback() {
            @Override
            public void onFailure(int status, Exception error) {
                try {
                    // With nothing loaded a failure shows the empty state; otherwise load-more
                    // ends as failed and can be tried again. Either way the refresh layout's
                    // pending states end.
                    if (materielList == null || materielList.size() <= 0)
                        showEmptyState(0, 11, "");
                    else
                        mSmartRefresh.finishLoadMore(false);
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    //  解析数据
                    List<TbMaterielBean> page = JSON.parseArray(response, TbMaterielBean.class);
                    if (page != null && page.size() > 0) {
                        // Page 1 replaces the list, which is also how a refresh drops old items;
                        // later pages are appended and the adapter redrawn.
                        if (pageIndex == 1) {
                            materielList = page;
                            recyclerAdapter.setNewData(materielList);
                        } else {
                            materielList.addAll(page);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                        // Advances only after a page with items: after pages 1 and 2 load it is 3,
                        // while a failed or empty request leaves it unchanged so the same page is
                        // asked for again.
                        pageIndex += 1;
                    } else {
                        // An empty page after earlier data means no more items; an empty first
                        // page (also on a refresh) drops the earlier items and shows the empty state.
                        if (pageIndex == 1) {
                            materielList = page;
                            recyclerAdapter.setNewData(materielList);
                        }
                        if (materielList == null || materielList.size() <= 0)
                            showEmptyState(0, 11, "");
                        else
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                    }
                } catch (Exception e) {
                    // A parse or display error is passed to onError with status -1.
                    e.printStackTrace();
                    onError(null, e, -1);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Goes back to the first page; the next successful response replaces the list instead of
        // appending.
        pageIndex = 1;
        loadMaterials();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex already points to the next page to load, so no increment is needed here.
        loadMaterials();
    }

    /**
     * @param mid 传过来的栏目id
     */
    public static TypeSubFragment newInstance(String mid) {
        // The id is stored in the arguments bundle so it is restored with the fragment when the
        // system recreates it.
        TypeSubFragment fragment = new TypeSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mid", mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return moveTop;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupBackToTop(mRecycler);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        initDatas();
        initViews();
        onViewReady();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_type_sub;
    }

    /**
     * @name 获取传来的栏目id
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        // Without arguments or the key, materielId stays null; the default, which is the first
        // category's id, applies only when the key holds null.
        if (getArguments() != null && getArguments().containsKey("mid")) {
            materielId = getArguments().getString("mid", "13367");
        }
    }

    /**
     * @param position 选中的reyclerview Item
     * @name 跳转到商品详情页面
     * 首先拿到点击的item对应的物料数据
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // position is used as an index into materielList, which is the list the grid displays; the
        // item is converted to a WareBean and passed as JSON in the "data" extra. Any exception,
        // such as an out-of-range position, is printed and nothing opens.
        try {
            if (materielList != null) {
                TbMaterielBean tbMaterielBean = materielList.get(position);
                if (null != tbMaterielBean) {
                    WareBean ware = TbMaterielBean.parse(tbMaterielBean);
                    if (ware != null) {
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.putExtra("data", JSON.toJSONString(ware));
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // materielList is still null at this point, so the grid starts empty and shows the empty
        // view built from mSmartRefresh.
        recyclerAdapter = new TypeAdapter(R.layout.page_type_item, materielList);
        recyclerAdapter.setAnimationFirstOnly(true);
        recyclerAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        recyclerAdapter.setHeaderWithEmptyEnable(true);
        recyclerAdapter.setEmptyView(createEmptyView(mSmartRefresh));
        recyclerAdapter.setOnItemClickListener(this);

        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);

        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycler.addOnScrollListener(scrollListener);
        mRecycler.setAdapter(recyclerAdapter);

        // Shows the loading state, then issues the first request.
        showLoadingState(11, "");
        loadMaterials();
    }
}
