/*
 * Lists the favourites kept in CollectStore and lets the user open, share or remove each one, or
 * clear them all from a popup menu. initMetrics opens the store and starts the query, onDataLoad
 * builds the single-column adapter that receives the result, and onDestroy closes the store.
 * Sharing reuses the links stored with an item; when the link or token is missing it fetches them
 * with HelpsApi.convert, saves them back to the store and then opens ShareDialog. A loading dialog
 * covers the fetch and is closed by whichever comes first: the convert callback or a countdown.
 */
package com.briroza.jkhbkj.cmp;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroza.jkhbkj.cmp.adapter.CollectionAdapter;
import com.briroza.jkhbkj.cmp.adapter.MenuAdapter;
import com.briroza.jkhbkj.core.callback.DataCallback;
import com.briroza.jkhbkj.core.callback.CountdownCallback;
import com.briroza.jkhbkj.core.callback.http.ConvertCallback;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.bean.convert.ConvertBean;
import com.briroza.jkhbkj.core.api.HelpsApi;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.briroza.jkhbkj.core.stats.AdStatsReporter;
import com.briroza.jkhbkj.core.stats.Analytics;
import com.briroza.jkhbkj.core.dialog.LoadingDialog;
import com.briroza.jkhbkj.core.dialog.PopupHelper;
import com.briroza.jkhbkj.core.dialog.ShareDialog;
import com.briroza.jkhbkj.core.db.CollectStore;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.view.listener.DialogListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements OnItemClickListener, OnItemChildClickListener {

    /**
     * These package-access view fields are assigned by CollectActivity_ViewBinding and nulled by
     * its unbind.
     */
    ImageView mBack;

    ImageView mMenu;

    SmartRefreshLayout mRefreshLayout;

    RecyclerView mRecyclerView;

    /**
     * Adapter positions index this list; loadCollection replaces it with a non-empty query result,
     * or clears it in place when the store is empty.
     */
    private List<WareBean> items;
    private CollectStore collectStore;
    private CollectionAdapter adapter;

    /**
     * Holds the most recent loading dialog; hideLoading cancels it from either the convert
     * callback or the countdown.
     */
    private LoadingDialog loadingDialog;

    /**
     * A new popup is built on each showMenuPopup call, while menuView is inflated once and reused.
     */
    private PopupHelper menuPopup;
    private View emptyView, menuView;

    /**
     * 全部取消，监听
     */
    private OnItemChildClickListener menuItemClickListener = (adapter, view, position) -> {
        // The menu holds only one entry, so any click clears every favourite and then closes the
        // popup.
        refreshAdapter();
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    };

    /**
     * Called by the ViewBinding's listeners on the menu and back views.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.collection_menu) {
            showMenuPopup();
        } else if (id == R.id.collection_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();
        // The store and list must exist before loadCollection, which reads both.
        collectStore = new CollectStore();
        items = new ArrayList<>();

        loadCollection();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Back button size is 3/5 of appIconSize with a margin of 1/8; for example, appIconSize 40
        // gives a 24×24 view with margins of 5.
        int margin = appIconSize/8, size = (appIconSize*3)/5;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(margin, margin, margin, margin);
        mBack.setLayoutParams(params);
        mBack.setPadding(margin, margin, margin, margin);

        // The menu icon is half of appIconSize with a right margin of a third; for example, 40
        // gives a 20×20 icon with a right margin of 13.
        params = new RelativeLayout.LayoutParams(appIconSize/2, appIconSize/2);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, appIconSize/3, 0);
        mMenu.setLayoutParams(params);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        emptyView = createEmptyView(mRefreshLayout);
        showEmptyState(0, 11, "没有收藏的宝贝");

        // Inflated with no parent because it becomes the popup's content in showMenuPopup.
        menuView = getLayoutInflater().inflate(R.layout.layout_menu, null);

        RecyclerView recyclerView = menuView.findViewById(R.id.menu_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<String> strings = new ArrayList<>();
        strings.add("全部取消");
        BaseQuickAdapter<String, BaseVH> quickAdapter = new MenuAdapter(R.layout.layout_menu_item, strings);
        quickAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        quickAdapter.setAnimationFirstOnly(true);
        quickAdapter.setOnItemChildClickListener(menuItemClickListener);

        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectStore != null) {
            // The store is closed when the activity is destroyed, so no query callback should be
            // relied on after this.
            collectStore.close();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        WareBean bean = items.get(i);
        Analytics.trackCollect(0, bean.getSid());

        Intent intent = new Intent(this, DetailActivity.class);
        // The detail screen receives WareBean.parse(bean) serialized to JSON under "data".
        intent.putExtra("data", JSON.toJSONString(WareBean.parse(bean)));
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        int id = view.getId();
        if (id == R.id.recyc_collection_share) {
            shareItem(i);
        } else if (id == R.id.recyc_collection_cancel) {
            cancelCollect(i);
        }
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();

        adapter = new CollectionAdapter(R.layout.layout_coll_list_item, items);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.setAnimationFirstOnly(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Refresh and load-more are off; the list changes only through loadCollection and
        // refreshAdapter.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Clears the store and the list in place and then notifies the adapter; an exception is
     * printed and swallowed, leaving the list as it was before the failure.
     */
    private void refreshAdapter() {
        try {
            if (collectStore != null) {
                collectStore.clearAll();
                items.clear();
                showEmptyState(0, 11, "没有收藏的宝贝");
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from initMetrics and again after each removal; the callback hands the result to the
     * adapter built in onDataLoad.
     */
    private void loadCollection() {
        collectStore.queryAll(new DataCallback<WareBean>() {
            @Override
            public void onData(List<WareBean> beans) {
                if (beans != null && beans.size() > 0) {
                    items = beans;
                } else {
                    // The last favourite removed: its row leaves too.
                    items.clear();
                    showEmptyState(0, 11, "没有收藏的宝贝");
                }
                adapter.setNewData(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The countdown starts with the dialog so that loading is dismissed even if neither convert
     * callback runs.
     */
    private void shareItem(final int position) {
        showLoading();
        startCountdown();
        final WareBean ware = items.get(position);

        String token = ware.getCrtoken(), shortLink = ware.getCrslink();
        Analytics.trackCollect(1, ware.getSid());

        // Conversion runs when the short link (or the long link, if the short one is empty) is
        // missing, or when the token is empty; for example, an empty short link with a long link
        // and a token set skips it.
        if (TextUtils.isEmpty(TextUtils.isEmpty(shortLink) ?
                ware.getCrllink() : shortLink) || TextUtils.isEmpty(token)) {

            final String sid = ware.getSid();
            HelpsApi.convert(sid, new ConvertCallback() {
                @Override
                public void onConverted(ConvertBean cvtBean) {
                    final String sLink = cvtBean.getCoupon_short_url();
                    final String longLink = cvtBean.getCoupon_click_url();
                    String token = cvtBean.getTbk_pwd();
                    // Storing the converted links lets the next share of this item skip
                    // conversion.
                    collectStore.saveLinks(sid, sLink, longLink, token);

                    // Reporting is skipped for a missing link and for links that start with the
                    // s.click.taobao.com prefix.
                    if (sLink != null && !sLink.startsWith("https://s.click.taobao.com")) {
                        AdStatsReporter.report(getApplicationContext(), sid, sLink);
                    }

                    // The dialog gets a parsed bean with the fresh links and token, not the list
                    // entry itself.
                    WareBean converted = WareBean.parse(ware);
                    converted.setCrslink(sLink);
                    converted.setCrllink(longLink);
                    converted.setCrtoken(token);

                    showShareDialog(converted);
                    hideLoading();
                }
                @Override
                public void onError(int code, Exception e) {
                    hideLoading();
                    AppUtils.showToast("获取图文信息失败");
                }
            });
        } else {
            hideLoading();
            showShareDialog(WareBean.parse(ware));
        }
    }

    private void cancelCollect(int position) {
        try {
            WareBean bean = items.get(position);
            // The reload runs in the store's callback, so the list is rebuilt only after the
            // change is written; the exception handler keeps a bad position from crashing the
            // screen.
            collectStore.setCollected(bean.getSid(), false, () -> loadCollection());
            Analytics.trackCollect(2, bean.getSid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示 分享对话框
     */
    private void showShareDialog(final WareBean bean) {
        final ShareDialog dialog = new ShareDialog(this);

        dialog.setListener(new DialogListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The tag set on each dialog button picks the action; tags 2 to 4 open
                // ShareBaobeiActivity with channel 0, 1 and 2.
                switch ((Integer) view.getTag()) {
                    case 0: //  复制淘口令
                        String pwd = bean.getCrtoken();
                        // The token is copied only when it is non-empty and is neither of the two
                        // placeholder strings; otherwise the dialog stays open.
                        if (!TextUtils.isEmpty(pwd) && !pwd.equals("无") && !pwd.equals("null")) {
                            ClipboardUtil.copy(getApplicationContext(), pwd);
                            AppUtils.showToast("淘口令已复制");
                            dialog.cancel();
                        }
                        break;
                    case 1: //  复制链接
                        // The short link is preferred and the long link is the fallback; when both
                        // are empty, nothing is copied and the dialog stays open.
                        String link = bean.getCrslink();
                        if (TextUtils.isEmpty(link)) {
                            link = bean.getCrllink();
                        }
                        if (!TextUtils.isEmpty(link)) {
                            ClipboardUtil.copy(getApplicationContext(), link);
                            AppUtils.showToast("链接已复制");
                            dialog.cancel();
                        }
                        break;
                    case 2:
                        intent = new Intent(getApplicationContext(), ShareBaobeiActivity.class);
                        intent.putExtra("channel", 0);
                        intent.putExtra("bean", JSON.toJSONString(bean));
                        startActivity(intent);
                        dialog.cancel();
                        break;
                    case 3:
                        intent = new Intent(getApplicationContext(), ShareBaobeiActivity.class);
                        intent.putExtra("channel", 1);
                        intent.putExtra("bean", JSON.toJSONString(bean));
                        startActivity(intent);
                        dialog.cancel();
                        break;
                    case 4:
                        intent = new Intent(getApplicationContext(), ShareBaobeiActivity.class);
                        intent.putExtra("channel", 2);
                        intent.putExtra("bean", JSON.toJSONString(bean));
                        startActivity(intent);
                        dialog.cancel();
                        break;
                }
            }
            @Override
            public void onClose() {

            }
            @Override
            public void onShow() {

            }
        });

        dialog.show();
    }

    /**
     * 展示 全部取消 的操作菜单
     */
    private void showMenuPopup() {
        menuPopup = new PopupHelper(this, menuView);
        // The popup is half the screen wide and is anchored to the menu icon, which sets up the
        // offset below.
        menuPopup.setWidth(screenWidth/2);
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setDimAmount(0.5f);
        menuPopup.setGravity(Gravity.BOTTOM);
        menuPopup.setAnchor(mMenu);
        // Offset pulls the half-screen-wide popup left from the anchor; for example, screenWidth
        // 1080 and appIconSize 40 give -540 + 20 = -520.
        menuPopup.setXOffset(-screenWidth /2 + appIconSize/2);
        // The popup is moved down by half of appIconSize from the anchor; for example, 40 gives
        // 20.
        menuPopup.setYOffset(appIconSize/2);

        menuPopup.show();
    }

    private void showLoading() {
        // Each call creates a new dialog and replaces the reference, so hideLoading closes only
        // the latest one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    private void startCountdown() {
        // Counts 5 ticks through AppUtils and closes loading when it finishes;
        // bindUntilEvent(STOP) stops it when the activity stops.
        AppUtils.startCountdown(5, new CountdownCallback<Long>() {
            @Override
            public void onTick(Long num) {

            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onStart() {

            }
        }).compose(bindUntilEvent(ActivityEvent.STOP)).subscribe();
    }

}
