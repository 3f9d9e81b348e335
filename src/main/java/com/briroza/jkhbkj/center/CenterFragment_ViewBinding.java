/*
 * Connects CenterFragment to the views of an inflated layout. The constructor looks up seventeen
 * views and stores them in the fragment's fields, then attaches one shared debounced listener to
 * the seven ids in CLICKS, and that listener calls the fragment's onClicked. unbind undoes both
 * steps and may run only once per binding, and the fragment must not touch the bound fields after
 * it. The binding keeps the root view so unbind can find the clickable views again.
 */
package com.briroza.jkhbkj.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

/**
 * Binds the views of CenterFragment's content (fg_content_fanli) and routes the avatar, the login
 * prompt, the points box and the four order entries to its onClicked, which switches on the id.
 */
public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Ids that forward taps to onClicked. The constructor and unbind both walk this array, so an id
   * added here is wired and released together. Each id must exist in the layout, because
   * findRequiredView throws when the view is missing.
   */
  private static final int[] CLICKS = {R.id.center_header_icon, R.id.center_unlogin_log,
      R.id.center_jifen_layout, R.id.center_hmenu_add, R.id.center_hmenu_hand,
      R.id.center_hmenu_comp, R.id.center_hmenu_lose};

  /**
   * Cleared to null by unbind, which also marks the binding as spent.
   */
  private CenterFragment target;

  /**
   * Root of the bound layout, kept only so unbind can look up the clickable views by id.
   */
  private View source;

  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;
    this.source = source;

    // Each lookup throws when the id is absent or the view is not of the given class. A layout
    // change that drops or retypes a view therefore fails here at bind time rather than later in
    // the fragment.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.center_header_layout, "field 'headerLayout'", LinearLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.center_header_icon, "field 'userIcon'", ImageView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.center_header_login_layout, "field 'loginLayout'", LinearLayout.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.center_header_phone, "field 'userPhone'", TextView.class);
    target.unloginLayout = Utils.findRequiredViewAsType(source, R.id.center_header_unlogin_layout, "field 'unloginLayout'", LinearLayout.class);
    target.loginNow = Utils.findRequiredViewAsType(source, R.id.center_unlogin_log, "field 'loginNow'", TextView.class);
    target.userMoney = Utils.findRequiredViewAsType(source, R.id.center_user_money, "field 'userMoney'", TextView.class);
    target.userJifen = Utils.findRequiredViewAsType(source, R.id.center_user_jifen, "field 'userJifen'", TextView.class);
    target.horMenuLayout = Utils.findRequiredViewAsType(source, R.id.center_hmenu_layout, "field 'horMenuLayout'", LinearLayout.class);
    target.orderAdd = Utils.findRequiredViewAsType(source, R.id.center_hmenu_add, "field 'orderAdd'", TextView.class);
    target.orderHandle = Utils.findRequiredViewAsType(source, R.id.center_hmenu_hand, "field 'orderHandle'", TextView.class);
    target.orderComp = Utils.findRequiredViewAsType(source, R.id.center_hmenu_comp, "field 'orderComp'", TextView.class);
    target.orderLose = Utils.findRequiredViewAsType(source, R.id.center_hmenu_lose, "field 'orderLose'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.center_banner, "field 'mBanner'", Banner.class);
    target.mAdvContent = Utils.findRequiredViewAsType(source, R.id.center_adv_content, "field 'mAdvContent'", RelativeLayout.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.center_serv_layout, "field 'serviceLayout'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.center_serv_recycler, "field 'mRecycler'", RecyclerView.class);
    // Debounced so a fast double tap cannot open two screens.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    };
    // All seven views share this one listener instance, and onClicked tells them apart by view id.
    for (int id : CLICKS) {
      Utils.findRequiredView(source, id, "method 'onClicked'").setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterFragment target = this.target;
    // A second call finds target already null and throws, so the fragment must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.userIcon = null;
    target.loginLayout = null;
    target.userPhone = null;
    target.unloginLayout = null;
    target.loginNow = null;
    target.userMoney = null;
    target.userJifen = null;
    target.horMenuLayout = null;
    target.orderAdd = null;
    target.orderHandle = null;
    target.orderComp = null;
    target.orderLose = null;
    target.mBanner = null;
    target.mAdvContent = null;
    target.serviceLayout = null;
    target.mRecycler = null;

    // Removing the listeners drops the views' references to the fragment.
    for (int id : CLICKS) {
      source.findViewById(id).setOnClickListener(null);
    }
    source = null;
  }
}
