package com.briroza.jkhbkj.core.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briroza.jkhbkj.core.util.AppUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base screen: sets the layout, binds the views, measures, then runs the hooks in this order:
 * initMetrics, initParams, initViews, initView, onDataLoad, initData, afterInit. Each runs once.
 * initParams/initView/initData/afterInit are a second naming scheme for the same three steps.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /** The app-icon size (the layout unit), the status bar height and the screen size, in pixels. */
    protected int appIconSize, statusBarHeight, screenWidth, screenHeight;
    protected Unbinder unbinder;
    private final EmptyState emptyState = new EmptyState();
    /**
     * The default scrollListener and the scroll-top helpers share this one object, so the summed
     * scroll and the button they show agree.
     */
    private final ScrollTop scrollTop = new ScrollTop() {
        @Override
        View view() {
            // Looked up on every call, so a view that is bound or created after construction is
            // still found.
            return getScrollTopView() != null ? getScrollTopView() : getContentView();
        }

        @Override
        int screenHeight() {
            // Read on every call, because screenHeight is only set in onCreate, after this field
            // is built.
            return screenHeight;
        }
    };
    /**
     * A screen adds this to its RecyclerView to hide the button near the top and show it after two
     * screens of scrolling.
     */
    protected RecyclerView.OnScrollListener scrollListener = scrollTop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes first: every hook below may use the bound views.
        unbinder = ButterKnife.bind(this);
        // All sizes are set before the first hook runs, so any hook may use them.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        appIconSize = AppUtils.getAppIconSize(this);
        statusBarHeight = AppUtils.getStatusBarHeight(this);
        initMetrics();
        initParams();
        initViews();
        initView();
        onDataLoad();
        initData();
        afterInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initMetrics() {
    }

    protected void initParams() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void onDataLoad() {
    }

    protected void initData() {
    }

    protected void afterInit() {
    }

    /** The scroll-top button; null by default. */
    protected View getScrollTopView() {
        return null;
    }

    /** Stands in for getScrollTopView() when that is null. */
    protected View getContentView() {
        return null;
    }

    protected View findViewCompat(View parent, int id) {
        return parent.findViewById(id);
    }

    /** Draws the window under a translucent status bar; screens pad the top by statusBarHeight. */
    protected void initSystemBar() {
        // With this flag the content starts under the status bar, which is why screens pad their
        // top by statusBarHeight.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected View createEmptyView(ViewGroup parent) {
        return emptyState.create(getLayoutInflater(), parent);
    }

    protected void showEmptyState(int type, int status, String msg) {
        // The empty-state icon is drawn as an appIconSize square.
        emptyState.showEmpty(type, status, msg, appIconSize);
    }

    protected void showLoadingState(int status, String msg) {
        emptyState.showLoading(status, msg);
    }

    /** The "no more" row that lists show as their footer. */
    protected View createFooterView() {
        TextView footer = new TextView(this);
        // The footer is exactly one layout unit (appIconSize) tall.
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, appIconSize));
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xffc8c8c8);
        footer.setText("没有更多了");
        return footer;
    }

    /** Places the scroll-top view; the subclass wires its click. */
    protected void layoutScrollTop() {
        scrollTop.layout(appIconSize);
    }

    /** Places the scroll-top view, and a tap on it scrolls recyclerView to the top. */
    protected void setupScrollTop(RecyclerView recyclerView) {
        scrollTop.setup(appIconSize, recyclerView);
    }

    protected void hideScrollTop() {
        scrollTop.show(false);
    }

    protected void showScrollTop() {
        scrollTop.show(true);
    }

    /** Called by a page (CenterFragment) with its unread message count. */
    public void onPageChanged(int count) {
        // Only forwards the count; a screen overrides updateUnreadCount to show it.
        updateUnreadCount(count);
    }

    public void updateUnreadCount(int unreadCount) {
    }
}
