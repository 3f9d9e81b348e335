/*
 * Builds one share text from the app name, a fixed description and a download address ending in
 * the channel from AppUtils.getChannel, and shows it on screen. A tap on the button sends that
 * same text through a chooser.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.widget.TextView;

import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.util.AppUtils;

/** Shares the app: a text with its download link, sent through the system share sheet. */
public class ShareActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_text)).setText("软件分享");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // The one string is both shown and sent, so the visible text and the shared text cannot
        // differ.
        final String text = getString(R.string.app_name) + ": 淘宝天猫隐藏优惠券一键领取，购物还有返利。下载地址: "
                + "https://h5.shop.example/app/?cid=" + AppUtils.getChannel();
        ((TextView) findViewById(R.id.share_text)).setText(text);
        findViewById(R.id.share_btn).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            // createChooser makes the system show the app picker each time instead of using a
            // remembered default.
            startActivity(Intent.createChooser(send, "分享到"));
        });
    }
}
