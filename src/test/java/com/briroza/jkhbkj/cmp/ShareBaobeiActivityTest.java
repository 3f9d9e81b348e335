/*
 * Opens ShareBaobeiActivity with a channel and a WareBean JSON, the way the share dialog's callers
 * do, and checks the share text each channel builds and what its button does. Channel 0 builds a
 * text with the coupon token, copies it to the clipboard, and toasts when no chat app can take it.
 * Channel 1 ends the text with the coupon link. Channel 2 saves a picture through a bottom menu
 * into the app's external Pictures directory.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** ShareBaobeiActivity as ShareDialog's callers open it: a channel and the converted WareBean. */
@RunWith(RobolectricTestRunner.class)
public class ShareBaobeiActivityTest {

    /**
     * Price 39.9 with a coupon of 10, so the share text must show an after-coupon price of 29.90.
     * crtoken feeds channel 0 and crslink feeds channel 1.
     */
    private static final String BEAN = "{\"sid\":\"600001\",\"sname\":\"纯棉短袖T恤女\",\"sprice\":39.9,\"coupon\":10,"
            + "\"crtoken\":\"￥Tk600001Cpn￥\",\"crslink\":\"https://s.click.taobao.com/t?e=600001\"}";

    /**
     * setup runs through resume, so the share text is already filled in when this returns.
     */
    private static ShareBaobeiActivity open(int channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBaobeiActivity.class)
                .putExtra("channel", channel).putExtra("bean", BEAN);
        return Robolectric.buildActivity(ShareBaobeiActivity.class, intent).setup().get();
    }

    private static String text(ShareBaobeiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void wechatCopiesTheTokenTextAndQqTheLink() {
        ShareBaobeiActivity wechat = open(0);
        // Prices are formatted with two decimals: 39.9 becomes 39.90, and 39.9 minus 10 becomes
        // 29.90.
        assertEquals("纯棉短袖T恤女\n原价: ￥39.90\n券后价: ￥29.90\n复制这条信息￥Tk600001Cpn￥,打开手机淘宝领券", text(wechat, R.id.share_bb_text));
        wechat.findViewById(R.id.share_bb_btn).performClick();
        // The clipboard holds exactly the text shown on screen.
        assertEquals(text(wechat, R.id.share_bb_text), ClipboardUtil.readText(wechat));
        // Nothing can handle the chat share under Robolectric, so the copy is followed by a prompt
        // to install the app.
        assertEquals("文案已复制,请先安装微信", ShadowToast.getTextOfLatestToast());

        // The link channel ends with the coupon link line instead of the token sentence.
        assertTrue(text(open(1), R.id.share_bb_text).endsWith("\n领券链接: https://s.click.taobao.com/t?e=600001"));
    }

    @Test
    public void saveImageGoesThroughTheBottomMenu() {
        ShareBaobeiActivity activity = open(2);
        assertEquals("保存图片", text(activity, R.id.share_bb_title));
        activity.findViewById(R.id.share_bb_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.d_bmenu_btn_sure).performClick();
        // The picture is named share_ followed by the sid and stored under the app's external
        // Pictures directory. A non-zero length shows something was actually written.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_600001.png");
        assertTrue(saved.length() > 0);
        assertEquals("图片已保存到" + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }
}
