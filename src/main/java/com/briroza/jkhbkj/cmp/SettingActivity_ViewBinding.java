/*
 * Binds SettingActivity's ten view fields by id from a source view, and sends clicks on five of
 * them to the activity's single onClick(View) method, which branches on the view id. Each
 * clickable view is also kept in a private field so unbind() can detach its listener after the
 * activity's fields have been nulled. unbind() may run only once, because it clears target first
 * and a second call throws.
 */
package com.briroza.jkhbkj.cmp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(), so a second unbind() throws instead of running again.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept so unbind() can remove its listener without going through the
   * activity's fields.
   */
  private View viewBack;

  private View viewPswLayout;

  private View viewWechatLayout;

  private View viewLoginBtn;

  private View viewLogoffBtn;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Every view here is required. A missing id or a view of another type makes the lookup throw
    // with the quoted field in its message.
    view = Utils.findRequiredView(source, R.id.setting_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.setting_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // All five listeners call the same onClick, which tells the views apart by id. Debouncing
    // means a tap that follows another too quickly is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_psw_layout, "field 'pswLayout' and method 'onClick'");
    target.pswLayout = Utils.castView(view, R.id.setting_psw_layout, "field 'pswLayout'", RelativeLayout.class);
    viewPswLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound without listeners. initView sets their text, size and icons.
    target.pswText = Utils.findRequiredViewAsType(source, R.id.setting_text_psw, "field 'pswText'", TextView.class);
    target.pswArrow = Utils.findRequiredViewAsType(source, R.id.setting_psw_arrow, "field 'pswArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_wechat_layout, "field 'wechatLayout' and method 'onClick'");
    target.wechatLayout = Utils.castView(view, R.id.setting_wechat_layout, "field 'wechatLayout'", RelativeLayout.class);
    viewWechatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.wechatTexta = Utils.findRequiredViewAsType(source, R.id.setting_text_wechata, "field 'wechatTexta'", TextView.class);
    target.wechatTextb = Utils.findRequiredViewAsType(source, R.id.setting_text_wechatb, "field 'wechatTextb'", TextView.class);
    target.wechatArrow = Utils.findRequiredViewAsType(source, R.id.setting_wechat_arrow, "field 'wechatArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.setting_login_btn, "field 'loginBtn'", TextView.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logoff_btn, "field 'logoffBtn' and method 'onClick'");
    target.logoffBtn = Utils.castView(view, R.id.setting_logoff_btn, "field 'logoffBtn'", TextView.class);
    viewLogoffBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the activity's views can still be
    // nulled below.
    SettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBack = null;
    target.pswLayout = null;
    target.pswText = null;
    target.pswArrow = null;
    target.wechatLayout = null;
    target.wechatTexta = null;
    target.wechatTextb = null;
    target.wechatArrow = null;
    target.loginBtn = null;
    target.logoffBtn = null;

    // Detaching the five listeners drops the anonymous listeners that capture the activity, so the
    // views no longer hold it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPswLayout.setOnClickListener(null);
    viewPswLayout = null;
    viewWechatLayout.setOnClickListener(null);
    viewWechatLayout = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLogoffBtn.setOnClickListener(null);
    viewLogoffBtn = null;
  }
}
