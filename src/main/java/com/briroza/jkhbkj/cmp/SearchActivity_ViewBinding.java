/*
 * Binds SearchActivity's view fields to views found by id in a source view, and sends clicks and
 * touches from five of those views back to the activity. The constructor looks up each required
 * view, casts it to the field's declared type and assigns it to the target. Five views also get a
 * listener, and each of those views is kept in a private field. unbind() nulls the activity's
 * fields and detaches those listeners, and it may run only once because it clears the target
 * reference first.
 */
package com.briroza.jkhbkj.cmp;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briroza.jkhbkj.core.view.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private SearchActivity target;

  /**
   * Views that received a listener are kept so unbind() can remove those listeners. Views with no
   * listener need no such reference.
   */
  private View viewSearchEdit;

  private View viewSearchBtn;

  private View viewGonglueMore;

  private View viewHistoryClear;

  private View viewMoveTop;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the message names the quoted field. So every id here must exist in the layout.
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    // Views that also get a listener are looked up once as a plain View and then cast for the
    // field. This way the listener and the field refer to the same object.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit' and method 'onClicked'");
    target.mSearchEdit = Utils.castView(view, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    viewSearchEdit = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after another, so rapid
    // repeated taps reach onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onTouched'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    viewSearchBtn = view;
    // The search button gets a touch listener, not a click listener. Every touch event, down and
    // up alike, goes to onTouched, whose boolean decides whether the event is consumed, and no
    // debouncing applies.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouched(v, event);
      }
    });
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mGonglueLayout = Utils.findRequiredViewAsType(source, R.id.search_gonglue_layout, "field 'mGonglueLayout'", LinearLayout.class);
    // Same pattern as the search edit. Four views share one onClicked handler, so the activity
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.search_gonglue_more, "field 'mGonglueMore' and method 'onClicked'");
    target.mGonglueMore = Utils.castView(view, R.id.search_gonglue_more, "field 'mGonglueMore'", TextView.class);
    viewGonglueMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    target.mHistoryText = Utils.findRequiredViewAsType(source, R.id.search_history_text, "field 'mHistoryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_history_clear, "field 'mHistoryClear' and method 'onClicked'");
    target.mHistoryClear = Utils.castView(view, R.id.search_history_clear, "field 'mHistoryClear'", TextView.class);
    viewHistoryClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.advContent = Utils.findRequiredViewAsType(source, R.id.search_default_adv_layout, "field 'advContent'", RelativeLayout.class);
    target.mSortLayout = Utils.findRequiredViewAsType(source, R.id.search_sort_layout, "field 'mSortLayout'", LinearLayout.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.search_sort_group, "field 'mGroup'", RadioGroup.class);
    target.mRadioBtna = Utils.findRequiredViewAsType(source, R.id.search_sort_a, "field 'mRadioBtna'", RadioButton.class);
    target.mRadioBtnb = Utils.findRequiredViewAsType(source, R.id.search_sort_b, "field 'mRadioBtnb'", RadioButton.class);
    target.mRadioBtnc = Utils.findRequiredViewAsType(source, R.id.search_sort_c, "field 'mRadioBtnc'", RadioButton.class);
    target.mSortText = Utils.findRequiredViewAsType(source, R.id.search_sort_coupon_text, "field 'mSortText'", TextView.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.search_sort_coupon_btn, "field 'mSwitchBtn'", SwitchButton.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_swip_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The move-to-top id has a base_activity prefix instead of search_, but it is still required
    // in this activity's layout.
    view = Utils.findRequiredView(source, R.id.base_activity_move_top, "field 'moveTop' and method 'onClicked'");
    target.moveTop = Utils.castView(view, R.id.base_activity_move_top, "field 'moveTop'", FrameLayout.class);
    viewMoveTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the activity's fields can still be
    // nulled below.
    SearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field leaves the activity holding no views after unbind.
    target.mSearchLayout = null;
    target.mSearchIcon = null;
    target.mSearchEdit = null;
    target.mSearchBtn = null;
    target.mHistoryLayout = null;
    target.mGonglueLayout = null;
    target.mGonglueMore = null;
    target.mHistoryText = null;
    target.mHistoryClear = null;
    target.mFlowLayout = null;
    target.advContent = null;
    target.mSortLayout = null;
    target.mGroup = null;
    target.mRadioBtna = null;
    target.mRadioBtnb = null;
    target.mRadioBtnc = null;
    target.mSortText = null;
    target.mSwitchBtn = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.moveTop = null;

    // Listeners are removed through the saved views, not through the activity's fields, which were
    // just nulled above. Dropping them also releases the anonymous listeners that capture the
    // activity.
    viewSearchEdit.setOnClickListener(null);
    viewSearchEdit = null;
    viewSearchBtn.setOnTouchListener(null);
    viewSearchBtn = null;
    viewGonglueMore.setOnClickListener(null);
    viewGonglueMore = null;
    viewHistoryClear.setOnClickListener(null);
    viewHistoryClear = null;
    viewMoveTop.setOnClickListener(null);
    viewMoveTop = null;
  }
}
