/*
 * Opens each dialog over a Robolectric AppCompatActivity and checks its texts, which controls
 * report to the DialogListener and which controls close it. open attaches a listener that records
 * show, click and close events into events, shows the dialog, and consumes the show event, so
 * later assertions see only what followed. A click is reported by its view tag when one is set and
 * by view id otherwise; this is how the tests tell tagged controls from plain sure buttons. The
 * main looper is idled after every action because work posted there runs only then.
 */
package com.briroza.jkhbkj.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.bean.rotary.CopPrize;
import com.briroza.jkhbkj.core.util.PrefsUtil;
import com.briroza.jkhbkj.core.view.listener.DialogListener;
import com.github.ybq.android.spinkit.SpinKitView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Events in arrival order: strings for show and close, plus the tag or id of each clicked
     * view; helpers clear it after checking.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private <T extends BaseDialog> T open(T dialog) {
        dialog.setListener(new DialogListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClick(View view) {
                // A tag set by the dialog is preferred over the view id, so tagged controls report
                // 0, 1, 2 and so on.
                events.add(view.getTag() != null ? view.getTag() : view.getId());
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        // Taking out the show event leaves the list empty for the test's own checks, and fails at
        // once if anything else came first.
        assertEquals("show", events.remove(0));
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BaseDialog dialog, int id) {
        // Reads from the dialog's inflated view; the id must belong to a TextView.
        return ((TextView) dialog.view.findViewById(id)).getText().toString();
    }

    /** Clicks each view in turn; the listener must see the given tags and the dialog stays open. */
    private void assertTags(BaseDialog dialog, int[] ids, Object... tags) {
        for (int id : ids) {
            dialog.view.findViewById(id).performClick();
        }
        idle();
        assertEquals(Arrays.asList(tags), events);
        assertTrue(dialog.isShowing());
        events.clear();
    }

    /** sure goes to the listener with its view; cancel closes the dialog without onClick. */
    private void assertSureAndCancel(BaseDialog dialog, int sure, int cancel) {
        // The sure control carries no tag, so the listener receives its view id and the dialog
        // stays open.
        assertTags(dialog, new int[] {sure}, sure);
        dialog.view.findViewById(cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancel closes through onClose alone; no click event is recorded for it.
        assertEquals(Arrays.asList("close"), events);
        events.clear();
    }

    @Test
    public void taggedControlsHandTheirTagToTheListener() {
        ExitAdDialog exit = new ExitAdDialog(activity);
        View ad = new FrameLayout(activity);
        open(exit);
        // Added after the dialog is shown; it lands in the d_exit_tb_adv_content container.
        exit.addAdView(ad);
        assertEquals(exit.view.findViewById(R.id.d_exit_tb_adv_content), ad.getParent());
        // Even the close control only reports tag 0 and leaves the dialog open.
        assertTags(exit, new int[] {R.id.d_exit_tb_close, R.id.d_exit_tb_sure}, 0, 1);
        exit.dismiss();
        idle();
        assertFalse(exit.isShowing());
        // Dismissing removes the ad view from its container and reports close.
        assertEquals(null, ad.getParent());
        assertEquals(Arrays.asList("close"), events);
        events.clear();

        ShareDialog share = open(new ShareDialog(activity));
        assertEquals("复制淘口令", text(share, R.id.dialog_share_token));
        assertEquals("保存图片", text(share, R.id.dialog_share_save));
        // Tags follow the click order given here, from 0 for the token button to 4 for save.
        assertTags(share, new int[] {R.id.dialog_share_token, R.id.dialog_share_link,
                R.id.dialog_share_wechat, R.id.dialog_share_qq, R.id.dialog_share_save}, 0, 1, 2, 3, 4);

        AgreementDialog agreement = open(new AgreementDialog(activity));
        assertEquals("同意", text(agreement, R.id.d_argu_agree));
        assertEquals("不同意", text(agreement, R.id.d_argu_disagree));
        // Disagree reports tag 2 without closing; only agree closes this dialog, as tested below.
        assertTags(agreement, new int[] {R.id.d_argu_serv, R.id.d_argu_priv, R.id.d_argu_disagree}, 0, 1, 2);
    }

    @Test
    public void confirmGoesToTheListenerAndCancelCloses() {
        TitleDialog title = open(new TitleDialog(activity, "确定不再逛一会了吗？"));
        assertEquals("确定不再逛一会了吗？", text(title, R.id.d_base_title));
        assertSureAndCancel(title, R.id.d_base_sure, R.id.d_base_cancel);

        RedPacketDialog redPacket = open(new RedPacketDialog(activity));
        assertEquals("立即查看", text(redPacket, R.id.d_hb_text_a));
        assertSureAndCancel(redPacket, R.id.d_hb_text_a, R.id.d_hb_close);

        BottomMenuDialog menu = open(new BottomMenuDialog(activity));
        assertEquals("保存图片", text(menu, R.id.d_bmenu_btn_sure));
        assertSureAndCancel(menu, R.id.d_bmenu_btn_sure, R.id.d_bmenu_btn_cancel);

        RotaryLoginDialog rotary = open(new RotaryLoginDialog(activity));
        assertEquals("立即登录", text(rotary, R.id.d_rot_login_btn));
        assertSureAndCancel(rotary, R.id.d_rot_login_btn, R.id.d_rot_login_close);

        assertSureAndCancel(open(new LogoffDialog(activity)), R.id.d_logoff_sure, R.id.d_logoff_cancel);
        assertSureAndCancel(open(new NineFunDialog(activity)), R.id.d_nine_fun_img, R.id.d_nine_fun_close);
    }

    @Test
    public void searchAndPrizeDialogsShowTheirItemAndHandOverTheirButton() {
        VagueSearchDialog vague = open(new VagueSearchDialog(activity, "连衣裙"));
        assertEquals("连衣裙", text(vague, R.id.search_vague_word));
        assertEquals("立即搜索", text(vague, R.id.search_vague_sure));
        assertSureAndCancel(vague, R.id.search_vague_sure, R.id.search_vague_cancel);

        CopPrize prize = new CopPrize();
        prize.setSname("保温杯");
        prize.setZk(39.9f);
        prize.setCoupon(10);
        PrizeDialog prizeDialog = open(new PrizeDialog(activity, prize));
        assertEquals("保温杯", text(prizeDialog, R.id.rot_cp_name));
        // The price after coupon is zk minus coupon with two decimals: 39.9 - 10 gives 29.90.
        assertEquals("券后￥ 29.90", text(prizeDialog, R.id.rot_cp_price));
        assertEquals("10", text(prizeDialog, R.id.rot_cp_coupon));
        assertEquals("立即领取", text(prizeDialog, R.id.rot_cp_btn));
        assertSureAndCancel(prizeDialog, R.id.rot_cp_btn, R.id.rot_cp_close);
    }

    @Test
    public void smartCouponOffersTheCouponOrSimilarItems() {
        WareBean ware = new WareBean();
        ware.setSname("纯棉T恤");
        ware.setSprice(59);
        ware.setSyprice(99);
        ware.setCoupon(20);
        ware.setFcode(150);
        ware.setSales(300);
        SmartCouponDialog coupon = open(new SmartCouponDialog(activity, ware));
        int[] ids = {R.id.d_smart_title, R.id.d_smart_price, R.id.d_smart_syprice, R.id.d_smart_coupon,
                R.id.d_smart_fanli, R.id.d_smart_btn};
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(coupon, id));
        // With a coupon, the price after coupon is 59 - 20 = 39 and the original slot shows sprice
        // 59. The coupon reads 20, and an fcode of 150 gives a rebate of 1.5, that is 150 / 100.
        assertEquals(Arrays.asList("纯棉T恤", "券后价:￥39", "原价:59", "20元券", "预估返利 ￥1.5", "去领券"), texts);
        assertSureAndCancel(coupon, R.id.d_smart_btn, R.id.d_smart_close);

        ware.setCoupon(0);
        ware.setFcode(0);
        SmartCouponDialog similar = open(new SmartCouponDialog(activity, ware));
        texts.clear();
        for (int id : ids) texts.add(text(similar, id));
        // Without coupon or fcode, the price is sprice 59 and the original slot shows syprice 99.
        // The coupon slot shows monthly sales of 300, the rebate is empty and the button switches
        // to the similar-items search.
        assertEquals(Arrays.asList("纯棉T恤", "券后价:￥59", "原价:99", "月销售300件", "", "搜相似宝贝"), texts);
    }

    @Test
    public void loadingDialogsShowASpinnerAndBackCancelsThem() {
        LoadingDialog loading = open(new LoadingDialog(activity));
        assertTrue(loading.view.findViewById(R.id.d_loading_view) instanceof SpinKitView);
        LoginLoadingDialog login = open(new LoginLoadingDialog(activity));
        assertTrue(login.view.findViewById(R.id.login_loading_view) instanceof SpinKitView);
        assertEquals("正在登录", text(login, R.id.login_loading_txt));
        // both are cancelable, so back closes them (in the order they were shown)
        BaseDialog[] dialogs = {loading, login};
        for (int i = 0; i < 2; i++) {
            // Each back press closes only that dialog and adds one close event.
            ShadowDialog.getShownDialogs().get(i).onBackPressed();
            idle();
            assertFalse(dialogs[i].isShowing());
        }
        assertEquals(Arrays.asList("close", "close"), events);
    }

    @Test
    public void agreeStoresUserArgumentAndCloses() {
        AgreementDialog agreement = open(new AgreementDialog(activity));
        assertFalse(PrefsUtil.getBoolean(activity, "user_argument"));
        agreement.view.findViewById(R.id.d_argu_agree).performClick();
        idle();
        // Agreeing stores user_argument as true in preferences and closes the dialog without a
        // click event.
        assertTrue(PrefsUtil.getBoolean(activity, "user_argument"));
        assertFalse(agreement.isShowing());
        assertEquals(Arrays.asList("close"), events);
    }

    @Test
    public void popupShowsUnderItsAnchorDimsAndDismisses() {
        View anchor = new View(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(anchor);
        TextView content = new TextView(activity);
        // Each setter returns the helper, so the popup is configured and shown in one chain; the
        // anchor was added to the content view first so it is attached to the window.
        PopupHelper popup = new PopupHelper(activity, content).setAnchor(anchor)
                .setWidth(200).setHeight(100).setDimAmount(0.5f).show();
        idle();
        assertTrue(content.isAttachedToWindow());
        // While the popup shows, the activity window's alpha drops to the dim amount of 0.5, and
        // dismiss restores it to 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.01f);
        popup.dismiss();
        idle();
        assertFalse(content.isAttachedToWindow());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.01f);
    }
}
