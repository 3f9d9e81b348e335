/*
 * Binds the WebView with id miaosha_web into the activity's webview field, and unbind clears it
 * again; a second unbind call throws instead of running twice.
 */
package com.briroza.jkhbkj.other;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MiaoshaActivity_ViewBinding implements Unbinder {
  private MiaoshaActivity target;

  @UiThread
  public MiaoshaActivity_ViewBinding(MiaoshaActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.miaosha_web, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiaoshaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field is nulled, so any later unbind stops at the check
    // above.
    this.target = null;

    target.webview = null;
  }
}
