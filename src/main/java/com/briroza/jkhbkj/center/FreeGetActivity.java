/*
 * Hosts a web page in a WebView wrapped by a SmartRefreshLayout. The URL is built from the
 * logged-in user, or stays at a fixed default when there is none. initMetrics picks the URL,
 * setupWebView registers the refresh listener and loads it, and onWebViewReady exposes a
 * JavaScript object named active that reports login state and can start LoginActivity. A login
 * result returns through onActivityResult and replaces the user and the URL. Pull-to-refresh and
 * onResumeLoad reload only while the WebView still shows freeGetUrl.
 */
package com.briroza.jkhbkj.center;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.cmp.LoginActivity;
import com.briroza.jkhbkj.core.base.BaseH5Activity;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.UrlBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Shows a web page inside a pull-to-refresh layout; onRefresh is called when the user pulls to
 * refresh.
 */
public class FreeGetActivity extends BaseH5Activity implements OnRefreshListener {

    /** The default page, or the page built for the user of this instance. */
    private String freeGetUrl = "https://h5.freeget.example/mfc";

    SmartRefreshLayout mSmartRefresh;

    WebView mWebView;

    /**
     * onRefresh and onResumeLoad reset this to false, and onLoadError sets it true on the first
     * value of 100 or more, so the refresh indicator is finished at most once per cycle.
     */
    private boolean pageLoaded = false; // 页面加载完成

    private UserSession userSession;

    /**
     * Null when nobody is logged in; the bridge's isLogined reads it, and a successful login
     * result replaces it.
     */
    private UserBean user;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新页面
        if (mWebView != null) {
            pageLoaded = false;
            // If the WebView has moved to another page, or getUrl returns null, the equals check
            // fails and nothing reloads, yet the indicator below still finishes.
            if (freeGetUrl.equals(
                    mWebView.getUrl())
            ) mWebView.reload();
        }
        // finishRefresh(2000) ends the animation after a 2000 ms delay, whether or not a reload
        // happened.
        if (null != mSmartRefresh) mSmartRefresh.finishRefresh(2000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_get;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();

        userSession = new UserSession();
        user = userSession.getUser();

        if (null != user) {
            // When no user is logged in, the default page is used.
            freeGetUrl = UrlBuilder.buildUrl(this, user);
        }
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();

        mSmartRefresh.setOnRefreshListener(this);

        // The page loaded is whatever freeGetUrl holds at this moment, so the user-specific URL is
        // used only if initMetrics has already run.
        mWebView.loadUrl(freeGetUrl);
    }

    @Override
    protected void onProgress(int i) {

    }

    /**
     * addJavascriptInterface takes effect for pages loaded afterwards, so scripts see the active
     * object from the next load on.
     */
    @Override
    protected void onWebViewReady() {
        super.onWebViewReady();

        //绑定js bridge
        mWebView.addJavascriptInterface(new ActiveJsBridge(), "active");
    }

    @Override
    protected void onLoadError(int i) {
        // Values below 100 are ignored; after the first qualifying call, pageLoaded blocks further
        // finishRefresh calls until a refresh resets it.
        if (i >= 100) {
            if (!pageLoaded) {
                pageLoaded = true;
                if (null != mSmartRefresh) mSmartRefresh.finishRefresh();
            }
        }
    }

    @Override
    protected boolean shouldOverrideUrl(String s) {
        // Returning false lets the WebView handle every navigation itself.
        return false;
    }

    @Override
    protected void onPageLoaded(String s) {
    }

    @Override
    protected void onTitleChanged(String s) {
    }

    @Override
    protected void onHttpError(int i) {
    }

    @Override
    protected void onSslError(int i) {
    }

    @Override
    protected void onResumeLoad() {
        //刷新页面
        if (mWebView != null) {
            pageLoaded = false;
            if (freeGetUrl.equals(
                    mWebView.getUrl()
            )) mWebView.reload();
        }
        if (mSmartRefresh != null) mSmartRefresh.finishRefresh(2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3001 is the same request code the bridge's login method passes to
        // startActivityForResult.
        if (requestCode == 3001) {
            // Each early return leaves the current user and page untouched: a missing intent, an
            // empty bean extra, or JSON that parses to null.
            if (data == null) return;
            String json = data.getStringExtra("bean");
            if (TextUtils.isEmpty(json)) return;
            UserBean bean = JSON.parseObject(json, UserBean.class);

            if (null == bean) return;

            this.user = bean;
            // Rebuilds the URL for the new user and loads it.
            freeGetUrl = UrlBuilder.buildUrl(
                    getApplicationContext(), this.user
            );
            // loadUrl is used rather than reload because freeGetUrl has just changed.
            if (null != mWebView) mWebView.loadUrl(freeGetUrl);
        }
    }

    @SuppressWarnings("unused")
    private class ActiveJsBridge {

        /**
         * Returns an int for the page script: 1 when a user is held, 0 when none, and the 0 case
         * also shows a toast.
         */
        @JavascriptInterface
        public int isLogined() {
            if (null == FreeGetActivity.this.user) {
                AppUtils.showToast("isLogin:false");
                return 0;
            }
            return 1;
        }

        @JavascriptInterface
        public void login() {
            // Called from page script; the result arrives in onActivityResult under code 3001.
            startActivityForResult(
                    new Intent(getApplicationContext(),
                            LoginActivity.class),
                    3001
            );
        }

    }

}
