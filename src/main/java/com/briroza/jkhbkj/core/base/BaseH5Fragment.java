/*
 * Hosts a WebView inside an Rx-aware fragment. onCreateView inflates the subclass layout, binds
 * views, and then configures the WebView returned by getWebView. That setup applies settings, adds
 * a JavaScript bridge named "base" and installs the two client objects below. The clients forward
 * progress, title, page-finished, URL-override and error events to abstract hooks that the
 * subclass implements. Pages call base.videoAd, which either starts a video activity for result
 * under request code 4001 or calls straight back into the page. onActivityResult reads the
 * callback name and payload from the returned Intent and hands them to callJs, which evaluates
 * them as a JavaScript function call.
 */
package com.briroza.jkhbkj.core.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;
import android.widget.ZoomControls;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briroza.jkhbkj.core.R;
import com.briroza.app.core.adv.ttad.CVideoActivity;
import com.briroza.jkhbkj.core.adv.tencent.NVideoActivity;
import com.briroza.jkhbkj.core.util.PrefsUtil;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.lang.reflect.Field;

public abstract class BaseH5Fragment extends RxFragment {

    /**
     * Bound in onCreateView and released in onDestroy; it is public so subclasses can reach it.
     */
    public Unbinder unbinder;
    private View rootView;
    /**
     * Relays page load progress (0 to 100) and the document title to the subclass hooks.
     */
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            onLoadProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onTitleReceived(title);
        }
    };
    /**
     * Maps WebViewClient callbacks onto the abstract hooks; setupWebView installs it on the
     * WebView.
     */
    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Switches the WebView to a hardware layer once a page finishes, before the subclass
            // is told through onPageLoaded.
            getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            onPageLoaded(url);
        }

        // Older platforms call this string variant. A true return stops WebView from loading the
        // URL itself; false lets it load.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrl(url);
        }

        // On API 21 and above the request variant is called with a Uri and routed to
        // shouldOverrideUri, so a subclass has to handle both forms.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUri(request.getUrl());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getErrorCode needs API 23, so on older devices these errors are not
            // forwarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                onLoadError(error.getErrorCode());

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                onHttpError(errorResponse.getStatusCode());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load for any certificate error, then reports the SslError primary error
            // constant to the subclass.
            handler.cancel();
            onSslError(error.getPrimaryError());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before initView, because setupWebView calls
        // getWebView straight away.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        initView();
        return rootView;
    }

    protected String getCachePath() {
        // Needs the fragment to be attached to an activity; the path is the app's external cache
        // directory plus "/webpage".
        return getActivity().getExternalCacheDir().getAbsolutePath() + "/webpage";
    }

    protected void initData() {
        BaseApplication.getScreenWidth();
        BaseApplication.getScreenHeight();
        AppUtils.getAppIconSize(getContext());
        AppUtils.getStatusBarHeight(getContext());
    }

    protected void initView() {
        setupWebView();
    }

    protected void setupWebView() {
        WebView webView = getWebView();
        removeZoomControls(webView);
        WebSettings webSettings = webView.getSettings();
        boolean cacheEnabled = isCacheEnabled();
        // Example: when isCacheEnabled returns false, the cache mode is LOAD_NO_CACHE, database
        // and app cache are turned off, and no cache path is set.
        webSettings.setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(cacheEnabled);
        webSettings.setAppCacheEnabled(cacheEnabled);
        if (cacheEnabled)
            webSettings.setAppCachePath(getCachePath());

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultTextEncodingName("utf-8");
        String userAgent = webSettings.getUserAgentString();
        // Appends a marker to the default agent string so the served pages can tell they run
        // inside this fragment.
        webSettings.setUserAgentString(userAgent + ";AndroidFragment");
        //关闭底部滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        //关闭右侧滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        //取消滚动条白边
        webView.setFadingEdgeLength(0);
        //取消webView中滚动或拖动到边缘的发光效果
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Exposes JsBridge to page scripts as window.base, for example base.videoAd("onDone") or
        // base.videoAd("onDone", "{...}").
        webView.addJavascriptInterface(new JsBridge(), "base");
        // This subclass hook runs after the settings and the bridge are in place but before the
        // clients are attached.
        onWebViewReady();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundResource(R.color.transparent);
        WebView.setWebContentsDebuggingEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 is the request code that playVideoAd uses. The "callback" extra names the page
        // function, and it is called with the "obj" extra.
        if (requestCode == 4001 && data != null && data.hasExtra("callback")) {
            String callback = data.getStringExtra("callback");
            String obj = data.getStringExtra("obj");
            callJs(callback, obj);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResume();
    }

    /**
     * Uses reflection to replace WebView's private mZoomButtonsController field with a controller
     * whose zoom buttons have been removed. Any failure, such as the field not existing on a
     * platform, is swallowed and leaves the WebView unchanged.
     */
    protected void removeZoomControls(View webView) {
        try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            ((ZoomControls) mZoomButtonsController.getZoomControls()).removeAllViews();
            field.set(webView, mZoomButtonsController);
        } catch (Exception e) {
        }
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected void onPageResume() {
    }

    protected abstract boolean isCacheEnabled();

    protected abstract WebView getWebView();

    protected void onWebViewReady() {
    }

    protected abstract void onTitleReceived(String title);

    protected abstract void onLoadProgress(int progress);

    protected abstract boolean shouldOverrideUrl(String url);

    protected abstract boolean shouldOverrideUri(Uri uri);

    protected abstract void onPageLoaded(String url);

    protected abstract void onHttpError(int statusCode);

    protected abstract void onSslError(int primaryError);

    protected abstract void onLoadError(int errorCode);

    /**
     * Builds "javascript:call(data)" with data inserted as it is, so data must already be a
     * JavaScript expression. Examples: "onDone" with {"a":1} gives onDone({"a":1}), an empty data
     * gives onDone(), and a null data gives onDone(null). Bridge methods run on a WebView
     * background thread, so the call moves to the UI thread. An empty call name does nothing, and
     * the script result is discarded.
     */
    protected void callJs(String call, String data) {
        if (TextUtils.isEmpty(call)) return;
        if (getWebView() != null) {
            getActivity().runOnUiThread(() -> getWebView().evaluateJavascript("javascript:" + call + "(" + data + ")",
                    value -> {
                    }));
        }
    }

    /**
     * A video activity is considered only when AppUtils reports ad state 1. The stored
     * "insp_video_flag" value picks between two activities (2 or more, or less than 2), and the
     * callback and any non-empty obj are forwarded. The page is then called back from
     * onActivityResult. If no activity is started, the page callback runs at once and
     * onAdCompleted follows.
     */
    private void playVideoAd(String callback, String obj) {
        if (AppUtils.getAdState(getContext()) == 1) {
            String def = "";
            int state = PrefsUtil.getInt(getActivity(), "insp_video_flag");
            Intent intent = null;
            if (state >= 2) {
                if (!TextUtils.isEmpty(def) && !TextUtils.isEmpty(def)) {
                    intent = new Intent(getActivity(), NVideoActivity.class);
                }
            } else {
                if (!TextUtils.isEmpty(def) && !TextUtils.isEmpty(def)) {
                    intent = new Intent(getActivity(), CVideoActivity.class);
                }
            }
            if (intent != null) {
                intent.putExtra("callback", callback);
                if (!TextUtils.isEmpty(obj)) {
                    intent.putExtra("obj", obj);
                }
                startActivityForResult(intent, 4001);
                return;
            }
        }
        callJs(callback, obj);
        onAdCompleted();
    }

    protected abstract void onAdCompleted();

    /**
     * Both overloads lead into playVideoAd. The one-argument form passes an empty payload, which
     * callJs turns into callback().
     */
    private class JsBridge {
        @JavascriptInterface
        public void videoAd(String callback) {
            playVideoAd(callback, "");
        }

        @JavascriptInterface
        public void videoAd(String callback, String obj) {
            playVideoAd(callback, obj);
        }
    }
}
