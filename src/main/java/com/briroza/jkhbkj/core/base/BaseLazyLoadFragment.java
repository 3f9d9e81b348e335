/*
 * Base fragment that holds back its data loading until it is attached to a created activity and
 * visible, and then runs onLazyLoad. It reuses one inflated root view across view recreations and
 * caches screen and icon dimensions for layout math. It also provides helpers for a back-to-top
 * button, driven by a RecyclerView scroll listener, and for an empty/loading placeholder. The
 * placeholder helpers do nothing until createEmptyView has filled in their fields.
 */
package com.briroza.jkhbkj.core.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseLazyLoadFragment extends RxFragment {
    /**
     * initDimensions fills these during onCreateView. screenHeight sets the scroll threshold, and
     * appIconSize sizes the back-to-top button and the empty-state icon.
     */
    public int screenWidth, screenHeight, appIconSize, statusBarHeight;
    public Unbinder unbinder;
    private View rootView;
    /**
     * Together these gate tryLoadData so that onLazyLoad runs at most once after a successful
     * call.
     */
    private boolean activityCreated = false, dataLoaded = false;
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private SpinKitView loadingView;
    /**
     * Running total of the vertical scroll deltas since this listener began receiving events;
     * nothing in this class resets it.
     */
    private int scrollY = 0;
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The content view appears only after scrolling past two screen heights; on a 1920 px
            // screen scrollY must reach 3840. The check runs when the scroll state changes, not on
            // every scrolled pixel.
            if (scrollY < screenHeight * 2)
                hideContent();
            else showContent();
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            scrollY += dy;
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void initDimensions() {
        screenWidth = BaseApplication.getScreenWidth();
        screenHeight = BaseApplication.getScreenHeight();
        appIconSize = AppUtils.getAppIconSize(getContext());
        statusBarHeight = AppUtils.getStatusBarHeight(getContext());
    }

    private void tryLoadData() {
        try {
            // Either isVisible or the user-visible hint counts as visible. dataLoaded is set only
            // after onLazyLoad returns, so if onLazyLoad throws, the flag stays false and the
            // exception is logged.
            if ((isVisible() || getUserVisibleHint()) && activityCreated && !dataLoaded) {
                onLazyLoad();
                dataLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    protected void onLazyLoad() {

    }

    protected void hideContent() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.GONE);
        }
    }

    protected void showContent() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tryLoadData is private and is called only here, so visibility is checked once, when the
        // activity is created.
        activityCreated = true;
        tryLoadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The first inflated view is kept and returned again on later calls, while ButterKnife
            // binds again each time.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            unbinder = ButterKnife.bind(this, rootView);
            initDimensions();
            // A reused root may still be attached to its previous container; detaching it lets the
            // framework add it to the new one without an IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResume();
    }

    protected void onPageResume() {
    }

    protected abstract int getLayoutId();

    /**
     * The return type is inferred from the assignment target, so a mismatched type fails with
     * ClassCastException at the call site.
     */
    protected <T extends View> T findView(View parent, int resId) {
        return parent.findViewById(resId);
    }

    protected void onHidden() {
    }

    protected void onShown() {
    }

    protected void onRefresh() {
    }

    /** Setup steps that subclasses run themselves from onLazyLoad: initDatas, initViews, onViewReady. */
    protected void initDatas() {
    }

    protected void initViews() {
    }

    protected void onViewReady() {
    }

    /**
     * Returns null by default. Subclasses return the back-to-top view that the scroll listener
     * toggles and setupBackToTop positions.
     */
    protected View getContentView() {
        return null;
    }

    protected void setupBackToTop(RecyclerView recyclerView) {
        try {
            // Uses integer math: an appIconSize of 120 gives size 96, a right margin of 48 and a
            // bottom margin of 144. If getContentView returns null, the resulting exception is
            // caught and logged.
            int size = appIconSize * 4 / 5;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            //右边距离：size / 2，下边距离：size / 2 + size
            layoutParams.setMargins(0, 0, size / 2, size * 3 / 2);
            getContentView().setLayoutParams(layoutParams);
            getContentView().setOnClickListener(view -> {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before showEmptyState or showLoadingState, because it stores the three
     * placeholder views they update.
     */
    protected View createEmptyView(ViewGroup parentView) {
        View emptyView = getLayoutInflater().inflate(R.layout.layout_refresh_empty, parentView, false);
        emptyLayout = findView(emptyView, R.id.recyc_list_empty_layout);
        emptyText = findView(emptyView, R.id.recyc_list_empty_text);
        loadingView = findView(emptyView, R.id.recyc_list_empty_loading);
        return emptyView;
    }

    /**
     * Type 0 means "no data" with its own text and icon; any other value means a network error.
     * Status 11 re-centres the placeholder, which assumes its parent is a RelativeLayout.
     */
    protected void showEmptyState(int type, int status, String msg) {
        try {
            if (emptyText == null) return;
            if (TextUtils.isEmpty(msg)) {
                if (type == 0) {
                    msg = "暂无数据";
                } else {
                    msg = "网络出错了";
                }
            }
            if (status == 11 && emptyLayout != null) {
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                emptyLayout.setLayoutParams(rLp);
            }
            emptyText.setText(msg);
            emptyText.setTextColor(Color.parseColor("#c8c8c8"));
            Context context = getContext();
            if (context == null) {
                context = getActivity().getApplicationContext();
            }
            // When no context is found, the method returns after setting the text, so the spinner
            // and the icon stay as they were.
            if (context == null) return;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // setCompoundDrawables needs explicit bounds, so the icon is sized to an appIconSize
            // square and drawn above the text.
            Drawable drawable = getResources().getDrawable(type == 0 ? R.mipmap.empty_no_data : R.mipmap.empty_net_error);
            drawable.setBounds(0, 0, appIconSize, appIconSize);
            emptyText.setCompoundDrawables(null, drawable, null, null);
            emptyText.setCompoundDrawablePadding(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both the spinner and the text view. It clears any icon that showEmptyState set, so
     * only the spinner and the message are shown.
     */
    protected void showLoadingState(int status, String msg) {
        try {
            if (loadingView == null || emptyText == null) return;
            if (TextUtils.isEmpty(msg)) {
                msg = "数据加载中...";
            }
            if (status == 11 && emptyLayout != null) {
                RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                emptyLayout.setLayoutParams(rLp);
            }
            loadingView.setVisibility(View.VISIBLE);
            emptyText.setCompoundDrawables(null, null, null, null);
            emptyText.setTextColor(Color.parseColor("#c8c8c8"));
            emptyText.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
