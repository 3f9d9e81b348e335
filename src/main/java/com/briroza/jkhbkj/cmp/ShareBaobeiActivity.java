/*
 * initMetrics reads the channel and the product from the intent before initViews uses them.
 * initViews titles the page, loads the product image, builds the share text and labels the action
 * button. For the two chat channels, the button copies the text and launches the matching app
 * found through PACKAGES. For saving, both the button and a long press on the poster open
 * BottomMenuDialog, whose click draws the poster view into a PNG file.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.briroza.jkhbkj.core.dialog.BottomMenuDialog;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.listener.DialogListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Share poster of one product, opened from ShareDialog with "channel" (0 WeChat friends, 1 QQ
 * friends, 2 save image) and "bean" (the WareBean JSON with its converted token and links).
 * WeChat and QQ get the text copied and their app opened; saving goes through BottomMenuDialog,
 * also offered on a long press of the poster.
 */
public class ShareBaobeiActivity extends BaseActivity {
    /**
     * Indexed by channel 0 to 2. PACKAGES holds only the two chat entries, so it is read only
     * after the channel-2 case has returned.
     */
    private static final String[] TITLES = {"微信好友", "QQ好友", "保存图片"};
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mobileqq"};

    private int channel;
    private WareBean bean;
    private View poster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_baobei;
    }

    @Override
    protected void initMetrics() {
        super.initMetrics();
        channel = getIntent().getIntExtra("channel", 0);
        // Parsed here, before initViews, which reads bean for the image, the text and the file
        // name.
        bean = JSON.parseObject(getIntent().getStringExtra("bean"), WareBean.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initSystemBar();
        // The placeholder is given the status bar height so the top bar sits below it.
        findViewById(R.id.share_bb_pholder).getLayoutParams().height = statusBarHeight;
        findViewById(R.id.share_bb_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.share_bb_title)).setText(TITLES[channel]);

        poster = findViewById(R.id.share_bb_poster);
        poster.setOnLongClickListener(v -> {
            showSaveMenu();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        GlideUtils.loadImage(this, bean.getSicon(), findViewById(R.id.share_bb_img));
        String text = shareText();
        ((TextView) findViewById(R.id.share_bb_text)).setText(text);

        TextView button = findViewById(R.id.share_bb_btn);
        // Channel 0 shows 复制文案并打开微信, channel 1 the QQ form, and channel 2 保存图片.
        button.setText(channel == 2 ? "保存图片" : "复制文案并打开" + (channel == 0 ? "微信" : "QQ"));
        button.setOnClickListener(v -> {
            if (channel == 2) {
                showSaveMenu();
                return;
            }
            // The text is copied before the app lookup, so it stays on the clipboard even when the
            // app is not installed.
            ClipboardUtil.copy(getApplicationContext(), text);
            Intent launch = getPackageManager().getLaunchIntentForPackage(PACKAGES[channel]);
            // getLaunchIntentForPackage returns null when no launchable app with that package is
            // installed.
            if (launch == null) {
                AppUtils.showToast("文案已复制,请先安装" + (channel == 0 ? "微信" : "QQ"));
                return;
            }
            AppUtils.showToast("文案已复制");
            startActivity(launch);
        });
    }

    /** Title, prices, then the token (WeChat, image) or the coupon link (QQ). */
    private String shareText() {
        float after = PriceFormat.subtract(bean.getSprice(), bean.getCoupon());
        // The short link is preferred, and a null or empty crslink falls back to crllink.
        String link = bean.getCrslink() == null || bean.getCrslink().isEmpty() ? bean.getCrllink() : bean.getCrslink();
        // Only channel 1 gets the coupon-link line; channels 0 and 2 both get the token line.
        return bean.getSname() + "\n原价: ￥" + PriceFormat.format(bean.getSprice()) + "\n券后价: ￥" + PriceFormat.format(after)
                + (channel == 1 ? "\n领券链接: " + link : "\n复制这条信息" + bean.getCrtoken() + ",打开手机淘宝领券");
    }

    private void showSaveMenu() {
        BottomMenuDialog dialog = new BottomMenuDialog(this);
        dialog.setListener(new DialogListener() {
            @Override
            public void onClick(View view) {
                saveImage();
                // The dialog closes after the save attempt, whether it succeeded or not.
                dialog.cancel();
            }

            @Override
            public void onClose() {
            }
        });
        dialog.show();
    }

    /** Draws the poster into a PNG in the app's pictures folder. */
    private void saveImage() {
        // The bitmap takes the poster view's current size, so the PNG matches what is shown on
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        // The file is named after the product sid, so saving the same product again overwrites it.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + bean.getSid() + ".png");
        // try-with-resources closes the stream even when compress throws, and any exception ends
        // in the failure toast.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            AppUtils.showToast("图片已保存到" + file.getPath());
        } catch (Exception e) {
            AppUtils.showToast("保存失败");
        }
    }
}
