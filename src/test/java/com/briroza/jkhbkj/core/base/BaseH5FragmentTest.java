/*
 * Checks that a BaseH5Fragment subclass loads its page once the base has prepared the WebView. It
 * also checks that the JavaScript bridge the base registers under the name "base" answers a
 * videoAd call by evaluating the named page callback. LinkFragment gives the base what it asks
 * for: a lazily built WebView, a platform layout and empty callbacks, with only onAdCompleted
 * counted. The test attaches the fragment to a Robolectric activity, reads the loaded URL and
 * evaluated script back through ShadowWebView, and calls the bridge by reflection as the page's
 * script would.
 */
package com.briroza.jkhbkj.core.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BaseH5FragmentTest {

    /** Loads its link once the base has set the WebView up, as the H5 screens do. */
    public static class LinkFragment extends BaseH5Fragment {
        static final String LINK = "https://example.com/page.html";
        /**
         * Created on the first getWebView call from the fragment's context, so it can only exist
         * once the fragment is attached; the test reads this field to reach the same WebView the
         * base set up.
         */
        WebView webView;
        int adCompleted;

        @Override
        protected void setupWebView() {
            // super runs first so the base has configured the WebView and added its bridge before
            // the page starts loading.
            super.setupWebView();
            getWebView().loadUrl(LINK);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected boolean isCacheEnabled() {
            return false;
        }

        @Override
        protected WebView getWebView() {
            if (webView == null) webView = new WebView(getContext());
            return webView;
        }

        @Override
        protected void onTitleReceived(String title) {
        }

        @Override
        protected void onLoadProgress(int progress) {
        }

        @Override
        protected boolean shouldOverrideUrl(String url) {
            return false;
        }

        @Override
        protected boolean shouldOverrideUri(Uri uri) {
            return false;
        }

        @Override
        protected void onPageLoaded(String url) {
        }

        @Override
        protected void onHttpError(int statusCode) {
        }

        @Override
        protected void onSslError(int primaryError) {
        }

        @Override
        protected void onLoadError(int errorCode) {
        }

        @Override
        protected void onAdCompleted() {
            adCompleted++;
        }
    }

    /** No ad is served, so the page's videoAd call gets its callback at once and the ad counts as done. */
    @Test
    public void loadsLinkAndBridgeVideoAdCallsBackWithoutAd() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkFragment fragment = new LinkFragment();
        // commitNow attaches the fragment synchronously, so setupWebView has run and the link is
        // loaded by the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowWebView web = shadowOf(fragment.webView);
        assertEquals(LinkFragment.LINK, web.getLastLoadedUrl());

        Object bridge = web.getJavascriptInterface("base");
        Method videoAd = bridge.getClass().getMethod("videoAd", String.class);
        videoAd.setAccessible(true);
        videoAd.invoke(bridge, "onVideoDone");
        // A single-argument call evaluates the named function with no arguments and counts one
        // completed ad.
        assertEquals("javascript:onVideoDone()", web.getLastEvaluatedJavascript());
        assertEquals(1, fragment.adCompleted);
        // The two-argument form puts the second string between the parentheses verbatim.
        bridge.getClass().getMethod("videoAd", String.class, String.class).invoke(bridge, "onVideoDone", "{\"id\":1}");
        assertEquals("javascript:onVideoDone({\"id\":1})", web.getLastEvaluatedJavascript());
    }
}
