/*
 * Binds MaterialActivity's fields to views found by id in the given source view and routes clicks
 * on the back view to the activity's onClick through a debouncing listener. unbind clears those
 * fields and the listener. It can run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.briroza.jkhbkj.other;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.jkhbkj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MaterialActivity_ViewBinding implements Unbinder {
    private MaterialActivity target;

    private View backView;

    @UiThread
    public MaterialActivity_ViewBinding(final MaterialActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found. The description string names the field
        // and method in its error message.
        view = Utils.findRequiredView(source, R.id.mat_back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.mat_back, "field 'mBack'", ImageView.class);
        // Kept so that unbind can remove the click listener after the activity's fields have been
        // cleared.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mat_title, "field 'mTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mat_smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mat_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.moveTop = Utils.findRequiredViewAsType(source, R.id.mat_move_top, "field 'moveTop'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.moveTop = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
