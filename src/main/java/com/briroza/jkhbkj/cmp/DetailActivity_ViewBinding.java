/*
 * Connects DetailActivity to its inflated views. Nine views get both a field in the activity and
 * their own debounced listener that forwards to onClicked; five more get a field only. Each
 * clickable view is also kept in a field of the binding, so unbind can detach its listener without
 * another lookup. unbind clears the activity's fourteen fields and then the listeners, and it may
 * run only once.
 */
package com.briroza.jkhbkj.cmp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds DetailActivity's views and routes the back buttons, section tabs, back-to-top button and
 * bottom bar to its single onClicked, which switches on the view id.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null as the first step of unbind, which is how a repeated unbind is detected.
   */
  private DetailActivity target;
  /**
   * The nine fields from here on hold the clickable views only for unbind. The activity's own
   * fields are cleared before these are used.
   */
  private View viewBack;
  private View viewBackb;
  private View viewBbRb;
  private View viewXqRb;
  private View viewTjRb;
  private View viewMoveTop;
  private View viewCollect;
  private View viewShare;
  private View viewPurchase;

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and castView fails when the view is not of
    // the stated class. The message text names the field and the method, so the error points
    // straight at this binding.
    view = Utils.findRequiredView(source, R.id.detail_back, "field 'mBack' and method 'onClicked'");
    target.mBack = Utils.castView(view, R.id.detail_back, "field 'mBack'", ImageView.class);
    // Stored before the listener is attached so that unbind can later remove it.
    viewBack = view;
    // Each clickable view gets its own listener object, but all of them call the same onClicked.
    // That method must tell the back buttons, tabs, top button and bottom bar apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_backb, "field 'backb' and method 'onClicked'");
    target.backb = Utils.castView(view, R.id.detail_backb, "field 'backb'", ImageView.class);
    viewBackb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    // The three title tabs are bound as RadioButtons, so a layout that changes their type fails
    // the cast here.
    view = Utils.findRequiredView(source, R.id.detail_title_bb, "field 'bbRb' and method 'onClicked'");
    target.bbRb = Utils.castView(view, R.id.detail_title_bb, "field 'bbRb'", RadioButton.class);
    viewBbRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_title_xq, "field 'xqRb' and method 'onClicked'");
    target.xqRb = Utils.castView(view, R.id.detail_title_xq, "field 'xqRb'", RadioButton.class);
    viewXqRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_title_tj, "field 'tjRb' and method 'onClicked'");
    target.tjRb = Utils.castView(view, R.id.detail_title_tj, "field 'tjRb'", RadioButton.class);
    viewTjRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    // setOnClickListener also makes this FrameLayout clickable, so the layout needs no clickable
    // attribute for it.
    view = Utils.findRequiredView(source, R.id.detail_move_top, "field 'moveTop' and method 'onClicked'");
    target.moveTop = Utils.castView(view, R.id.detail_move_top, "field 'moveTop'", FrameLayout.class);
    viewMoveTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_btm_collect, "field 'mCollect' and method 'onClicked'");
    target.mCollect = Utils.castView(view, R.id.detail_btm_collect, "field 'mCollect'", TextView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_btm_share, "field 'mShare' and method 'onClicked'");
    target.mShare = Utils.castView(view, R.id.detail_btm_share, "field 'mShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_btm_purchase, "field 'mPurchase' and method 'onClicked'");
    target.mPurchase = Utils.castView(view, R.id.detail_btm_purchase, "field 'mPurchase'", TextView.class);
    viewPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    // These five views receive no listener and so have no matching field in the binding.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.detail_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.detail_head_layout, "field 'headLayout'", LinearLayout.class);
    target.placeholdView = Utils.findRequiredViewAsType(source, R.id.detail_placeholder, "field 'placeholdView'", View.class);
    target.btmLayout = Utils.findRequiredViewAsType(source, R.id.detail_btm_layout, "field 'btmLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second call throws rather than silently doing nothing, so a double unbind shows up at
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point the activity must not use any of these fields, including from callbacks
    // still pending.
    target.mBack = null;
    target.backb = null;
    target.bbRb = null;
    target.xqRb = null;
    target.tjRb = null;
    target.moveTop = null;
    target.mCollect = null;
    target.mShare = null;
    target.mPurchase = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.headLayout = null;
    target.placeholdView = null;
    target.btmLayout = null;

    // Each listener is removed and its reference dropped, so the views no longer point back to the
    // activity through the binding's listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBackb.setOnClickListener(null);
    viewBackb = null;
    viewBbRb.setOnClickListener(null);
    viewBbRb = null;
    viewXqRb.setOnClickListener(null);
    viewXqRb = null;
    viewTjRb.setOnClickListener(null);
    viewTjRb = null;
    viewMoveTop.setOnClickListener(null);
    viewMoveTop = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPurchase.setOnClickListener(null);
    viewPurchase = null;
  }
}
