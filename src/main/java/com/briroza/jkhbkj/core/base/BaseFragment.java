package com.briroza.jkhbkj.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briroza.jkhbkj.core.util.AppUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base tab page: inflates getLayoutId(), binds the views, measures, then runs initMetrics,
 * initDatas, initViews and onViewReady, once each and in that order.
 */
public abstract class BaseFragment extends RxFragment {
    /** The status bar height, the app-icon size (the layout unit) and the screen size, in pixels. */
    protected int statusBarHeight, appIconSize, screenWidth, screenHeight;
    protected Unbinder unbinder;
    private final EmptyState emptyState = new EmptyState();
    private final ScrollTop scrollTop = new ScrollTop() {
        @Override
        View view() {
            // Has no content-view fallback, unlike BaseActivity; a page without a scroll-top view
            // simply gets no button.
            return getScrollTopView();
        }

        @Override
        int screenHeight() {
            // Read on every call, because screenHeight is only set in onAttach.
            return screenHeight;
        }
    };
    protected RecyclerView.OnScrollListener scrollListener = scrollTop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before the hooks, so every hook may use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initMetrics();
        initDatas();
        initViews();
        onViewReady();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    protected abstract int getLayoutId();

    /** Measures here, so a page that inflates its own views (CenterFragment) has the sizes too. */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken from the Application's startup values, not from this context's display metrics.
        screenWidth = BaseApplication.getScreenWidth();
        screenHeight = BaseApplication.getScreenHeight();
        statusBarHeight = AppUtils.getStatusBarHeight(context);
        appIconSize = AppUtils.getAppIconSize(context);
    }

    protected void initMetrics() {
    }

    protected void initDatas() {
    }

    protected void initViews() {
    }

    protected void onViewReady() {
    }

    protected View getScrollTopView() {
        return null;
    }

    protected View findViewCompat(View parent, int id) {
        return parent.findViewById(id);
    }

    protected View createEmptyView(ViewGroup parent) {
        return emptyState.create(getLayoutInflater(), parent);
    }

    protected void showEmptyState(int type, int status, String msg) {
        emptyState.showEmpty(type, status, msg, appIconSize);
    }

    /** Places the scroll-top view, and a tap on it scrolls recyclerView to the top. */
    protected void setupScrollTop(RecyclerView recyclerView) {
        scrollTop.setup(appIconSize, recyclerView);
    }
}
