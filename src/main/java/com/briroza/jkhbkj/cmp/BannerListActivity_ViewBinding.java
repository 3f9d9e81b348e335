/*
 * Connects BannerListActivity's view fields to the views in a source layout and sends clicks on
 * the back and move-top views to its OnClicked. The constructor looks up every field by id and
 * stores the two clickable views so that unbind can later remove their listeners. unbind may be
 * called only once, because it clears the target before doing anything else.
 */
package com.briroza.jkhbkj.cmp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BannerListActivity_ViewBinding implements Unbinder {
    private BannerListActivity target;
    /**
     * These two views are kept only so unbind can clear their click listeners.
     */
    private View backView;
    private View moveTopView;

    @UiThread
    public BannerListActivity_ViewBinding(final BannerListActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source; the quoted text names the
        // field in that error.
        target.mHolder = Utils.findRequiredView(source, R.id.banner_list_pholder, "field 'mHolder'");
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.banner_list_title_layout, "field 'mTitleLayout'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.banner_list_back, "field 'mBack' and method 'OnClicked'");
        target.mBack = Utils.castView(view, R.id.banner_list_back, "field 'mBack'", TextView.class);
        backView = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap on back calls
        // OnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicked(v);
            }
        });
        target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.banner_list_title_img, "field 'mTitleImg'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.banner_list_title_text, "field 'mTitleText'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.banner_list_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.banner_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.banner_list_move_top, "field 'moveTopLayout' and method 'OnClicked'");
        target.moveTopLayout = Utils.castView(view, R.id.banner_list_move_top, "field 'moveTopLayout'", FrameLayout.class);
        moveTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its views even if it outlives the layout.
        target.mHolder = null;
        target.mTitleLayout = null;
        target.mBack = null;
        target.mTitleImg = null;
        target.mTitleText = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.moveTopLayout = null;

        backView.setOnClickListener(null);
        backView = null;
        moveTopView.setOnClickListener(null);
        moveTopView = null;
    }
}
