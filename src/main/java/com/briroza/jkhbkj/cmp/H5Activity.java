/*
 * Shows a WebView page on top of BaseH5Activity, supplying the overrides it declares for progress,
 * titles, errors and goods-detail requests. initViews fills the view fields and applies the title
 * extra, lets the base set up, and then loads the link. A back press walks the page history before
 * closing the screen. Images can be saved to the app's external pictures folder on a background
 * thread.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.core.base.BaseH5Activity;
import com.briroza.jkhbkj.core.dialog.BottomMenuDialog;
import com.briroza.jkhbkj.core.view.listener.DialogListener;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Web page screen: shows the page at extra "link" under the title "title" (the page's own title
 * when none is given). With "saveimage", a long press on an image offers to save it.
 */
public class H5Activity extends BaseH5Activity {

    WebView webView;
    TextView titleView;
    ProgressBar progressBar;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.h5_web);
        titleView = findViewById(R.id.title_text);
        progressBar = findViewById(R.id.h5_progress);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // A null or empty title lets onTitleChanged show the page's own title instead.
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        // The fields are set before this call, so getWebView already returns the view during it.
        super.initViews();
        if (getIntent().getBooleanExtra("saveimage", false)) {
            webView.setOnLongClickListener(v -> {
                WebView.HitTestResult hit = webView.getHitTestResult();
                // Returning false for non-image targets leaves the long press to the WebView's
                // default handling.
                if (hit == null || hit.getType() != WebView.HitTestResult.IMAGE_TYPE) return false;
                askSaveImage(hit.getExtra());
                return true;
            });
        }
        // Loaded last, after the base setup and the optional long-press handler are in place.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    private void askSaveImage(String url) {
        BottomMenuDialog dialog = new BottomMenuDialog(this);
        dialog.setListener(new DialogListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the download starts, and any tap on the menu counts as
                // a save.
                dialog.cancel();
                saveImage(url);
            }

            @Override
            public void onClose() {
            }
        });
        dialog.show();
    }

    /** Downloads the image into the app's pictures folder. */
    private void saveImage(String url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        new Thread(() -> {
            boolean saved;
            // The file is named from the current time in milliseconds.
            try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
                // The blocking OkHttp call runs on this worker thread because Android forbids
                // network access on the main thread. Any exception, including a missing body or a
                // write error, ends in the failure toast.
                out.write(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
            String msg = saved ? "图片已保存" : "保存失败";
            // The toast is posted back to the UI thread from the worker.
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
        }).start();
    }

    /** A page asked for a goods detail, as MiaoshaActivity's pages do. */
    @Override
    protected void onDetail(String sid) {
        startActivity(new Intent(this, DetailActivity.class).putExtra("sid", sid));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and closes the screen only when no history is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected void onProgress(int progress) {
        progressBar.setProgress(progress);
        // The bar hides once progress reaches 100.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onTitleChanged(String pageTitle) {
        if (title == null || title.isEmpty()) titleView.setText(pageTitle);
    }

    /**
     * These hooks are left empty, so load, HTTP and SSL errors, finished pages and resume events
     * get no handling in this screen.
     */
    @Override
    protected void onLoadError(int errorCode) {
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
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
    protected void onResumeLoad() {
    }
}
