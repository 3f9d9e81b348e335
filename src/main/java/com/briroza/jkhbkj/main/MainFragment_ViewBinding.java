/*
 * Looks up the fragment's nine layout views by id and assigns them to its package-private fields,
 * and unbind() sets those same fields back to null.
 */
package com.briroza.jkhbkj.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briroza.jkhbkj.core.view.ArcLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.arcImg = Utils.findRequiredViewAsType(source, R.id.main_arc_img, "field 'arcImg'", ArcLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.main_smart_layout, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecycler'", RecyclerView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.main_head_img, "field 'headImg'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.main_search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.searchHint = Utils.findRequiredViewAsType(source, R.id.main_search_hint, "field 'searchHint'", TextView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.main_search_btn, "field 'searchBtn'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.main_tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.moveTop = Utils.findRequiredViewAsType(source, R.id.main_move_top, "field 'moveTop'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind() throws "Bindings already cleared."
    // The headView fields are not touched here.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcImg = null;
    target.mSmartRefresh = null;
    target.mRecycler = null;
    target.headImg = null;
    target.searchLayout = null;
    target.searchHint = null;
    target.searchBtn = null;
    target.tagLayout = null;
    target.moveTop = null;
  }
}
