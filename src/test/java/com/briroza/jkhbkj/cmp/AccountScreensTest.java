/*
 * Robolectric tests for the account screens: the points exchange, order submission and the order
 * lists, messages, and the about and share screens. AccountTestBase starts an ApiServer before
 * each test, points the api.server property at it and stops it after. Each test signs an account
 * in through that server where it needs one, seeds data with call, starts a screen, and then polls
 * with idleUntil, because replies reach the main looper only after other threads answer. The
 * adapter and row helpers reach into a screen's RecyclerView, and row lays the list out first so
 * that view holders exist to query.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.StandInTest;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.bean.user.ExchargeBean;
import com.briroza.jkhbkj.core.bean.user.OrderBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifier gives every screen in this class a 360 by 1600 dp configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AccountScreensTest extends AccountTestBase {

    /**
     * Throws ClassCastException if the list holds another adapter type, and NullPointerException
     * if the id is not in the activity's layout.
     */
    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter();
    }

    /** A view of a row, after the list has laid out. */
    private static View row(Activity activity, int list, int position, int id) {
        RecyclerView recycler = activity.findViewById(list);
        // measure(0, 0) passes raw specs with no mode bits, so both are UNSPECIFIED, and the
        // layout gives 1080 by 3000 pixels. Without this pass no holders are bound,
        // findViewHolderForAdapterPosition returns null and the next call throws
        // NullPointerException.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void exchangeSpendsPointsOnARedPacketAndCopiesItsCode() {
        UserBean user = signIn("13800000021");
        // A paid order of goods 20 credits 600 points.
        call("v2/user/order", "pid", user.getPid(), "utoken", user.getUtoken(), "oid", "100000000000116");
        ExchangeActivity activity = start(ExchangeActivity.class, null);
        // The points label and the gift list come from separate replies, so the wait needs both:
        // 600 points from the seeded order and four gifts.
        idleUntil(() -> text(activity.findViewById(R.id.exchange_points)).startsWith("我的积分: 600 ")
                && adapter(activity, R.id.exchange_gift_list).getItemCount() == 4);
        click(row(activity, R.id.exchange_gift_list, 0, R.id.tixian_hongbao_btn));
        idleUntil(() -> adapter(activity, R.id.exchange_his_list).getItemCount() == 1);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Gift 0 cost 600 - 500 = 100 points, and the label shows 500 points as about 5.0, one
        // unit per 100 points.
        assertEquals("我的积分: 500 (约5.0元)", text(activity.findViewById(R.id.exchange_points)));
        click(row(activity, R.id.exchange_his_list, 0, R.id.tixian_his_item_qcode_copy));
        // Item 0 is the record just added, so its code must equal what the copy button put on the
        // clipboard.
        ExchargeBean record = (ExchargeBean) adapter(activity, R.id.exchange_his_list).getItem(0);
        assertEquals(record.getQcode(), ClipboardUtil.readText(activity));
        // With 500 points left the fourth gift is refused. The toast follows an asynchronous
        // reply, so the test waits for it instead of asserting at once.
        click(row(activity, R.id.exchange_gift_list, 3, R.id.tixian_hongbao_btn));
        idleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submittedOrdersAreListedByState() {
        signIn("13800000022");
        OrderCommitActivity commit = start(OrderCommitActivity.class, null);
        ((EditText) commit.findViewById(R.id.order_commit_edit)).setText("123");
        click(commit.findViewById(R.id.order_commit_btn));
        // The server rejects a three-digit number with a toast, and the screen stays open.
        idleUntil(() -> "订单号有误或已提交".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) commit.findViewById(R.id.order_commit_edit)).setText("100000000000003");
        click(commit.findViewById(R.id.order_commit_btn));
        // A valid order number finishes the screen, which is the success signal checked here.
        idleUntil(commit::isFinishing);
        // Extra "type" 1 lists orders in handling; type 3 below opens a list expected to be empty.
        OrderListActivity handling = start(OrderListActivity.class, new Intent().putExtra("type", 1));
        idleUntil(() -> adapter(handling, R.id.list_recycler).getItemCount() == 1);
        assertEquals("即将到账", text(row(handling, R.id.list_recycler, 0, R.id.order_list_item_state)));
        assertEquals("订单编号:100000000000003", text(row(handling, R.id.list_recycler, 0, R.id.order_list_item_oid)));
        // A row reused for an expired order, then for a state the list does not name, shows no time.
        BaseQuickAdapter<OrderBean, ?> orders = (BaseQuickAdapter<OrderBean, ?>) adapter(handling, R.id.list_recycler);
        for (int state : new int[]{-1, 2}) {
            // The JSON round trip builds a separate OrderBean, so changing its state leaves row
            // 0's bean untouched.
            OrderBean order = JSON.parseObject(JSON.toJSONString(orders.getData().get(0)), OrderBean.class);
            order.setDstatus(state);
            orders.addData(order);
            // Binds the last appended order into the holder at position 0, so the time view must
            // be cleared on that bind.
            View reused = StandInTest.rebind(handling.findViewById(R.id.list_recycler), 0, orders.getData().size() - 1);
            assertEquals("", text(reused.findViewById(R.id.order_list_item_jtime)));
        }
        OrderListActivity lost = start(OrderListActivity.class, new Intent().putExtra("type", 3));
        // The empty-state view is in the core module's layout, hence the fully qualified R.
        idleUntil(() -> "暂无订单".equals(text(lost.findViewById(com.briroza.jkhbkj.core.R.id.recyc_list_empty_text))));
    }

    @Test
    public void tappingAMessageMarksItRead() {
        MessageActivity activity = start(MessageActivity.class, null);
        // No sign-in here. The screen needs at least three messages before the first row can be
        // checked.
        idleUntil(() -> adapter(activity, R.id.list_recycler).getItemCount() >= 3);
        Realm realm = Realm.getDefaultInstance();
        // Counts unread rows (state 0) before the tap. The default Realm instance must be closed
        // at the end.
        int unread = realm.where(MessageBean.class).equalTo("state", 0).findAll().size();
        assertEquals(View.VISIBLE, row(activity, R.id.list_recycler, 0, R.id.recyc_message_unread).getVisibility());
        click(row(activity, R.id.list_recycler, 0, R.id.recyc_message_item));
        // click idles the looper, so the write is already done and the count is exactly one lower.
        assertEquals(unread - 1, realm.where(MessageBean.class).equalTo("state", 0).findAll().size());
        // The marker becomes INVISIBLE rather than GONE, so it still takes its space in the row.
        assertEquals(View.INVISIBLE, row(activity, R.id.list_recycler, 0, R.id.recyc_message_unread).getVisibility());
        // Tapping a message also sets result code 456 on the screen.
        assertEquals(456, shadowOf(activity).getResultCode());
        realm.close();
    }

    @Test
    public void aboutShowsTheVersionAndShareSendsTheAppLink() {
        assertEquals("版本号: V2.0.2.5", text(start(InfoActivity.class, null).findViewById(R.id.info_version)));
        ShareActivity share = start(ShareActivity.class, null);
        click(share.findViewById(R.id.share_btn));
        // The share button starts a chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the link's prefix is checked; the value after cid= is not.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://h5.shop.example/app/?cid="));
    }
}
