/*
 * Connects CollectActivity's view fields to the views in a source layout and sends clicks on the
 * back and menu views to its onClick. The refresh layout and recycler view are only looked up,
 * while the two clickable views are also stored so that unbind can remove their listeners. unbind
 * works once: it clears the target first and throws if it is called again.
 */
package com.briroza.jkhbkj.cmp;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View backView;
    private View menuView;

    @UiThread
    public CollectActivity_ViewBinding(final CollectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the quoted text names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.collection_back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.collection_back, "field 'mBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.collection_menu, "field 'mMenu' and method 'onClick'");
        target.mMenu = Utils.castView(view, R.id.collection_menu, "field 'mMenu'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These two views receive no listener, so unbind only nulls them.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collection_swip_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        // Once target is null the bindings have been cleared, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mMenu = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // Removing the listeners stops the views from holding a reference to the activity through
        // them.
        backView.setOnClickListener(null);
        backView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
