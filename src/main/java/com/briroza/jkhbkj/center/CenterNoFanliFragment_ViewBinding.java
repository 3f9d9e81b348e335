/*
 * Wires a CenterNoFanliFragment to its layout. The constructor looks up each required view in
 * source, casts it and stores it in the fragment's fields. Eleven of those views also get a touch
 * listener that forwards every event to the fragment's single onTouch method, and this class keeps
 * its own reference to each of them. unbind may run once after construction: it nulls the
 * fragment's view fields, removes the listeners and drops its own references, so the fragment no
 * longer holds the old view tree.
 */
package com.briroza.jkhbkj.center;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CenterNoFanliFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CenterNoFanliFragment target;

  /**
   * This and the following View fields hold the same objects the fragment gets in its fields.
   * unbind nulls the fragment's fields first and still needs the views afterwards to remove their
   * touch listeners.
   */
  private View viewUserIcon;

  private View viewLoginBtn;

  private View viewZuji;

  private View viewShoucang;

  private View viewXiaoxi;

  private View viewGonglue;

  private View viewShareApp;

  private View viewSettingBtn;

  private View viewHelper;

  private View viewAnnoce;

  private View viewAbout;

  /**
   * Lint flags setOnTouchListener calls like the ones below; the annotation silences that check
   * for this constructor.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CenterNoFanliFragment_ViewBinding(final CenterNoFanliFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener: it is found untyped, then cast,
    // so the same object can also be kept in the matching view field.
    View view;
    // findRequiredViewAsType throws with a message naming the quoted field if the id is missing or
    // the view has another type, so a layout change surfaces here at bind time.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.center_nofl_header_layout, "field 'headerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.center_nofl_header_icon, "field 'userIcon' and method 'onTouch'");
    target.userIcon = Utils.castView(view, R.id.center_nofl_header_icon, "field 'userIcon'", ImageView.class);
    viewUserIcon = view;
    // Every listener returns the fragment's onTouch result, so that method decides whether the
    // touch is consumed; v is passed through so the shared handler receives the touched view.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // unloginLayout, and loginedLayout below, get no listener; of this group only loginBtn
    // forwards touches.
    target.unloginLayout = Utils.findRequiredViewAsType(source, R.id.center_nofl_header_unlogin_layout, "field 'unloginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.center_nofl_unlogin_btn, "field 'loginBtn' and method 'onTouch'");
    target.loginBtn = Utils.castView(view, R.id.center_nofl_unlogin_btn, "field 'loginBtn'", TextView.class);
    viewLoginBtn = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.loginedLayout = Utils.findRequiredViewAsType(source, R.id.center_nofl_header_login_layout, "field 'loginedLayout'", LinearLayout.class);
    // userPhone and userLevel are display-only fields with no listeners.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.center_nofl_header_phone, "field 'userPhone'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.center_nofl_header_level, "field 'userLevel'", ImageView.class);
    // settingBtn is bound after the header fields but is stored in viewSettingBtn, which unbind
    // clears in the same order.
    view = Utils.findRequiredView(source, R.id.center_nofl_setting, "field 'settingBtn' and method 'onTouch'");
    target.settingBtn = Utils.castView(view, R.id.center_nofl_setting, "field 'settingBtn'", ImageView.class);
    viewSettingBtn = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // hormenuLayout is bound without a listener; mZuji, mShoucang, mXiaoxi and mGonglue each get
    // their own below.
    target.hormenuLayout = Utils.findRequiredViewAsType(source, R.id.center_nofl_hmenu_layout, "field 'hormenuLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.center_nofl_hmenu_zj, "field 'mZuji' and method 'onTouch'");
    target.mZuji = Utils.castView(view, R.id.center_nofl_hmenu_zj, "field 'mZuji'", TextView.class);
    viewZuji = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_nofl_hmenu_sc, "field 'mShoucang' and method 'onTouch'");
    target.mShoucang = Utils.castView(view, R.id.center_nofl_hmenu_sc, "field 'mShoucang'", TextView.class);
    viewShoucang = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_nofl_hmenu_xx, "field 'mXiaoxi' and method 'onTouch'");
    target.mXiaoxi = Utils.castView(view, R.id.center_nofl_hmenu_xx, "field 'mXiaoxi'", TextView.class);
    viewXiaoxi = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_nofl_hmenu_gl, "field 'mGonglue' and method 'onTouch'");
    target.mGonglue = Utils.castView(view, R.id.center_nofl_hmenu_gl, "field 'mGonglue'", TextView.class);
    viewGonglue = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // unreadBadge has no listener, so touches on it are not forwarded by this binding.
    target.unreadBadge = Utils.findRequiredViewAsType(source, R.id.center_nofl_unread, "field 'unreadBadge'", TextView.class);
    // vermenuLayout is bound without a listener; the four entries after it each forward touches.
    target.vermenuLayout = Utils.findRequiredViewAsType(source, R.id.center_nofl_vmenu_layout, "field 'vermenuLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.center_nofl_vmenu_share, "field 'mShareApp' and method 'onTouch'");
    target.mShareApp = Utils.castView(view, R.id.center_nofl_vmenu_share, "field 'mShareApp'", TextView.class);
    viewShareApp = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_nofl_vmenu_help, "field 'mHelper' and method 'onTouch'");
    target.mHelper = Utils.castView(view, R.id.center_nofl_vmenu_help, "field 'mHelper'", TextView.class);
    viewHelper = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_nofl_vmenu_anoce, "field 'mAnnoce' and method 'onTouch'");
    target.mAnnoce = Utils.castView(view, R.id.center_nofl_vmenu_anoce, "field 'mAnnoce'", TextView.class);
    viewAnnoce = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_nofl_vmenu_about, "field 'mAbout' and method 'onTouch'");
    target.mAbout = Utils.castView(view, R.id.center_nofl_vmenu_about, "field 'mAbout'", TextView.class);
    viewAbout = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version, or the listeners and references below
   * stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    CenterNoFanliFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding stops referencing the fragment even if a
    // later step throws.
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected while the fragment
    // lives on; later use of these fields then fails with a NullPointerException.
    target.headerLayout = null;
    target.userIcon = null;
    target.unloginLayout = null;
    target.loginBtn = null;
    target.loginedLayout = null;
    target.userPhone = null;
    target.userLevel = null;
    target.settingBtn = null;
    target.hormenuLayout = null;
    target.mZuji = null;
    target.mShoucang = null;
    target.mXiaoxi = null;
    target.mGonglue = null;
    target.unreadBadge = null;
    target.vermenuLayout = null;
    target.mShareApp = null;
    target.mHelper = null;
    target.mAnnoce = null;
    target.mAbout = null;

    // Each anonymous listener captures the fragment, so removing it stops the view from keeping
    // the fragment reachable.
    viewUserIcon.setOnTouchListener(null);
    viewUserIcon = null;
    viewLoginBtn.setOnTouchListener(null);
    viewLoginBtn = null;
    viewSettingBtn.setOnTouchListener(null);
    viewSettingBtn = null;
    viewZuji.setOnTouchListener(null);
    viewZuji = null;
    viewShoucang.setOnTouchListener(null);
    viewShoucang = null;
    viewXiaoxi.setOnTouchListener(null);
    viewXiaoxi = null;
    viewGonglue.setOnTouchListener(null);
    viewGonglue = null;
    viewShareApp.setOnTouchListener(null);
    viewShareApp = null;
    viewHelper.setOnTouchListener(null);
    viewHelper = null;
    viewAnnoce.setOnTouchListener(null);
    viewAnnoce = null;
    viewAbout.setOnTouchListener(null);
    viewAbout = null;
  }
}
