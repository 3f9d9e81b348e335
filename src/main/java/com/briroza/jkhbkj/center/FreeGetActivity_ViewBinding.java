/*
 * Binds FreeGetActivity's mSmartRefresh and mWebView fields to the views free_smart_layout and
 * free_web_view. Construction throws if either view is missing or has another type. unbind clears
 * both fields and throws on a second call.
 */
package com.briroza.jkhbkj.center;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FreeGetActivity_ViewBinding implements Unbinder {
  private FreeGetActivity target;

  @UiThread
  public FreeGetActivity_ViewBinding(FreeGetActivity target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.free_smart_layout, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.free_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeGetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mWebView = null;
  }
}
