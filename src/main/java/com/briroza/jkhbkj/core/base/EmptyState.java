/*
 * create must run before showEmpty or showLoading; until then the three views are null and both
 * methods return without effect. A later create points the fields at the new view, so only the
 * latest one is updated. showEmpty hides the spinner and puts the icon above the text, and
 * showLoading shows the spinner and clears the icon. Centring is one-way: status 11 sets it, and
 * no other status undoes it. For example, showEmpty(1, 0, null, 96) shows "网络出错了" under a 96×96
 * network-error icon, left where the layout placed it.
 */
package com.briroza.jkhbkj.core.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * The empty/loading view of BaseActivity and BaseFragment (layout_refresh_empty), with the same
 * states as BaseLazyLoadFragment's: type 0 is "no data", any other type a network error, and
 * status 11 centres the layout.
 */
class EmptyState {
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private SpinKitView loadingView;

    View create(LayoutInflater inflater, ViewGroup parent) {
        View emptyView = inflater.inflate(R.layout.layout_refresh_empty, parent, false);
        emptyLayout = emptyView.findViewById(R.id.recyc_list_empty_layout);
        emptyText = emptyView.findViewById(R.id.recyc_list_empty_text);
        loadingView = emptyView.findViewById(R.id.recyc_list_empty_loading);
        return emptyView;
    }

    void showEmpty(int type, int status, String msg, int iconSize) {
        if (emptyText == null) return;
        // An empty or null msg falls back to a text chosen by type, so callers can pass null.
        if (TextUtils.isEmpty(msg)) msg = type == 0 ? "暂无数据" : "网络出错了";
        center(status);
        loadingView.setVisibility(View.GONE);
        Drawable drawable = emptyText.getResources().getDrawable(type == 0 ? R.mipmap.empty_no_data : R.mipmap.empty_net_error);
        // Compound drawables need bounds to draw, so the icon is sized to an iconSize square.
        drawable.setBounds(0, 0, iconSize, iconSize);
        emptyText.setCompoundDrawables(null, drawable, null, null);
        emptyText.setCompoundDrawablePadding(10);
        emptyText.setTextColor(Color.parseColor("#c8c8c8"));
        emptyText.setText(msg);
    }

    void showLoading(int status, String msg) {
        if (emptyText == null) return;
        center(status);
        loadingView.setVisibility(View.VISIBLE);
        emptyText.setCompoundDrawables(null, null, null, null);
        emptyText.setTextColor(Color.parseColor("#c8c8c8"));
        emptyText.setText(TextUtils.isEmpty(msg) ? "数据加载中..." : msg);
    }

    private void center(int status) {
        if (status != 11) return;
        // New wrap-content params replace the old ones, so any size or margin from the layout file
        // is lost once centred.
        RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.setLayoutParams(rLp);
    }
}
