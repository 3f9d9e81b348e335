/*
 * Assigns HaoquanFragment's title, refresh layout, recycler and moveTop fields from views found by
 * ID, and sets them back to null on unbind.
 */
package com.briroza.jkhbkj.other;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HaoquanFragment_ViewBinding implements Unbinder {
  private HaoquanFragment target;

  @UiThread
  public HaoquanFragment_ViewBinding(HaoquanFragment target, View source) {
    this.target = target;

    // A missing ID, or a view of another type, throws an exception naming the field, so the layout
    // must contain all four views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.hq_title, "field 'mTitle'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.hq_smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.hq_recycler, "field 'mRecycler'", RecyclerView.class);
    target.moveTop = Utils.findRequiredViewAsType(source, R.id.hq_move_top, "field 'moveTop'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaoquanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.mTitle = null;
    target.mSmartRefresh = null;
    target.mRecycler = null;
    target.moveTop = null;
  }
}
