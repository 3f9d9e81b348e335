/*
 * Connects TypeFragment to its layout: the constructor looks up every required view in source by
 * id, casts it and stores it in the fragment's package-level fields. It also sends clicks on the
 * search box, category button and confirm button to TypeFragment.onClick through debounced
 * listeners. unbind reverses this, clearing the fields and removing the listeners; a second unbind
 * throws IllegalStateException.
 */
package com.briroza.jkhbkj.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.jkhbkj.core.view.indicator.MagicIndicator;

public class TypeFragment_ViewBinding implements Unbinder {
  private TypeFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * fragment fields are cleared.
   */
  private View searchLayoutView;

  private View subBtnView;

  private View subSelBtnView;

  @UiThread
  public TypeFragment_ViewBinding(TypeFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent, with the quoted field
    // name in the message; castView below does the same when the view has another type.
    target.holder = Utils.findRequiredView(source, R.id.type_holder, "field 'holder'");
    View view;
    view = Utils.findRequiredView(source, R.id.type_search_layout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, R.id.type_search_layout, "field 'searchLayout'", RelativeLayout.class);
    searchLayoutView = view;
    // The debouncing listener ignores rapid repeated taps, so onClick is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchHint = Utils.findRequiredViewAsType(source, R.id.type_search_hint, "field 'searchHint'", TextView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.type_search_btn, "field 'searchBtn'", TextView.class);
    target.mAdvContent = Utils.findRequiredViewAsType(source, R.id.type_adv_content, "field 'mAdvContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.type_sub_btn, "field 'mSubBtn' and method 'onClick'");
    target.mSubBtn = Utils.castView(view, R.id.type_sub_btn, "field 'mSubBtn'", ImageView.class);
    subBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSubIndicator = Utils.findRequiredViewAsType(source, R.id.type_magic_ind, "field 'mSubIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.type_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSubLayout = Utils.findRequiredViewAsType(source, R.id.type_sub_layout, "field 'mSubLayout'", RelativeLayout.class);
    target.mSubRecycler = Utils.findRequiredViewAsType(source, R.id.type_sub_recycler, "field 'mSubRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.type_sub_sel_btn, "field 'mSubSelBtn' and method 'onClick'");
    target.mSubSelBtn = Utils.castView(view, R.id.type_sub_sel_btn, "field 'mSubSelBtn'", TextView.class);
    subSelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above rejects any later call.
    this.target = null;

    target.holder = null;
    target.searchLayout = null;
    target.searchHint = null;
    target.searchBtn = null;
    target.mAdvContent = null;
    target.mSubBtn = null;
    target.mSubIndicator = null;
    target.mViewPager = null;
    target.mSubLayout = null;
    target.mSubRecycler = null;
    target.mSubSelBtn = null;

    // Each listener captures the fragment, so it is removed to stop the views from keeping the
    // fragment reachable.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    subBtnView.setOnClickListener(null);
    subBtnView = null;
    subSelBtnView.setOnClickListener(null);
    subSelBtnView = null;
  }
}
