/*
 * Web screen that loads the URL from UrlBuilder into its web view with caching turned off, and
 * handles no page, error or progress events itself. When the base class reports a detail id
 * through onDetail, it opens DetailActivity with that id under "sid", whereas the list screens
 * pass a JSON item under "data".
 */
package com.briroza.jkhbkj.other;

import android.content.Intent;
import android.webkit.WebView;

import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.core.base.BaseH5Activity;
import com.briroza.jkhbkj.core.util.UrlBuilder;

public class MiaoshaActivity extends BaseH5Activity {

    WebView webview;

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected void onLoadError(int errorCode) {
    }

    @Override
    protected void onTitleChanged(String title) {
    }

    @Override
    protected void onSslError(int error) {
    }

    @Override
    protected void onPageLoaded(String title) {
    }

    @Override
    protected void onHttpError(int code) {
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    protected void onProgress(int progress) {
    }

    @Override
    protected void onResumeLoad() {
    }

    @Override
    protected void onDetail(String sid) {
        super.onDetail(sid);
        Intent detail = new Intent(this, DetailActivity.class);
        detail.putExtra("sid", sid);
        startActivity(detail);
    }

    @Override
    protected void configureWebView() {
        super.configureWebView();
        // The URL is loaded after the base configuration, so the page starts with that
        // configuration already applied.
        webview.loadUrl(UrlBuilder.build());
    }

    @Override
    protected WebView getWebView() {
        return webview;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_miaosha;
    }
}
