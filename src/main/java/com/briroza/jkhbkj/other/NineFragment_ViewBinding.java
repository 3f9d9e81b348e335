/*
 * Looks up the header layout, tab indicator, ViewPager and ad container in the source view by id
 * and assigns them to NineFragment's fields. Unbind sets all four to null; after that, a second
 * unbind throws IllegalStateException.
 */
package com.briroza.jkhbkj.other;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briroza.jkhbkj.core.view.indicator.MagicIndicator;

public class NineFragment_ViewBinding implements Unbinder {
  private NineFragment target;

  @UiThread
  public NineFragment_ViewBinding(NineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.nine_head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.nine_tab_layout, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.nine_view_pager, "field 'mViewPager'", ViewPager.class);
    target.advContent = Utils.findRequiredViewAsType(source, R.id.nine_adv_content, "field 'advContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the null check.
    this.target = null;

    target.mHeadLayout = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.advContent = null;
  }
}
