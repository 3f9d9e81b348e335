/*
 * Each WebView event is routed to an abstract hook, so a subclass only supplies the WebView and
 * decides what each event means for its screen. The chain starts in BaseActivity.onCreate:
 * initViews calls setupWebView, which runs configureWebView and onWebViewReady first and then sets
 * the chrome and view clients. Because of that order, any client a subclass sets in onWebViewReady
 * is replaced. onResumeLoad runs on every resume, including the first one right after onCreate, so
 * the WebView is already configured when it runs.
 */
package com.briroza.jkhbkj.core.base;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Activity twin of BaseH5Fragment: after the views are bound and initMetrics has run, initViews
 * runs setupWebView, which configures the WebView (configureWebView, then onWebViewReady) and
 * sets its clients. Subclasses load their page after super. Pages ask for a goods detail through
 * the JS bridge "base": base.detail(sid) calls onDetail(sid) on the UI thread.
 */
public abstract class BaseH5Activity extends BaseActivity {

    protected abstract WebView getWebView();

    protected abstract boolean isCacheEnabled();

    protected abstract void onProgress(int progress);

    protected abstract void onLoadError(int errorCode);

    protected abstract boolean shouldOverrideUrl(String url);

    protected abstract void onPageLoaded(String url);

    protected abstract void onTitleChanged(String title);

    protected abstract void onHttpError(int statusCode);

    protected abstract void onSslError(int primaryError);

    protected abstract void onResumeLoad();

    @Override
    protected void initViews() {
        super.initViews();
        setupWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, not just once, so a subclass that loads here reloads
        // every time.
        onResumeLoad();
    }

    protected void setupWebView() {
        configureWebView();
        WebView webView = getWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitleChanged(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoaded(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading url itself; false lets it
                // navigate.
                return shouldOverrideUrl(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback needs API 23, and getErrorCode does too, so below that level no
                // load error reaches the subclass; it also fires for failed subresources, not only
                // the main page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) onLoadError(error.getErrorCode());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Fires for any resource answered with a status of 400 or above, so an image
                // failing can also reach onHttpError.
                onHttpError(errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled before the subclass is told, so onSslError can only report
                // it; it gets just the primary error code.
                handler.cancel();
                onSslError(error.getPrimaryError());
            }
        });
    }

    /** The main WebView settings of BaseH5Fragment.setupWebView, then onWebViewReady. */
    protected void configureWebView() {
        WebView webView = getWebView();
        WebSettings webSettings = webView.getSettings();
        boolean cacheEnabled = isCacheEnabled();
        // LOAD_DEFAULT follows the HTTP cache rules, while LOAD_NO_CACHE always goes to the
        // network; the database flag follows the same switch.
        webSettings.setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(cacheEnabled);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pages see the bridge as window.base, and only its @JavascriptInterface methods can be
        // called from script.
        webView.addJavascriptInterface(new JsBridge(), "base");
        onWebViewReady();
    }

    protected void onWebViewReady() {
    }

    /** A page asked for the detail of goods sid. */
    protected void onDetail(String sid) {
    }

    private class JsBridge {
        @JavascriptInterface
        public void detail(String sid) {
            // Bridge calls arrive on a WebView thread, not the UI thread, so onDetail is posted to
            // the UI thread before it can touch views.
            runOnUiThread(() -> onDetail(sid));
        }
    }
}
