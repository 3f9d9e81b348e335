/*
 * Binds prize records through PrizeRecordAdapter one at a time and reads back the name, time line,
 * button text and button colour. Each bind appends to the one list shared with the adapter, so
 * every call binds a new last position. The button depends on the prize kind, its state and its
 * end date, computed from today. A cash prize's name is built from zk, and a goods prize keeps its
 * sname. Whether the button is a child click target is checked on the adapter after each bind.
 */
package com.briroza.jkhbkj.cmp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.rotary.CopPrize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrizeRecordAdapterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<CopPrize> prizes = new ArrayList<>();
    /**
     * The adapter holds this very list, so adding to prizes changes what the adapter binds.
     */
    private final PrizeRecordAdapter adapter = new PrizeRecordAdapter(R.layout.layout_prize_record_item, prizes);

    /**
     * etime is today shifted by expiresInDays, so an expired or still-valid prize does not depend
     * on the day the test runs.
     */
    private static CopPrize prize(String sname, int state, int expiresInDays) {
        CopPrize prize = new CopPrize();
        prize.setSname(sname);
        prize.setZk(5);
        prize.setState(state);
        prize.setDtime("2024-05-01 10:00");
        // 86,400,000 ms in a day. The long factor makes the product long, so -2 days is
        // -172,800,000 without int overflow.
        long day = 24L * 3600 * 1000;
        // With expiresInDays = -2, the date formats as two days before today, which is already
        // past.
        prize.setEtime(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + expiresInDays * day));
        return prize;
    }

    /** Binds the prize as BRVAH does and returns name, time, button text and button colour. */
    private List<Object> bind(CopPrize prize) {
        prizes.add(prize);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // A new parent list and view type 0 for each bind, so every prize gets a freshly inflated
        // holder.
        BaseVH holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, prizes.size() - 1);
        TextView btn = holder.getView(R.id.rot_record_item_btn);
        return Arrays.asList(((TextView) holder.getView(R.id.rot_record_item_name)).getText().toString(),
                ((TextView) holder.getView(R.id.rot_record_item_dtime)).getText().toString(),
                btn.getText().toString(),
                ((GradientDrawable) btn.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void buttonShowsClaimUseOrExpiredFromStateAndEndDate() {
        // The expected colours are resolved from the same resources the adapter uses, so the
        // comparison is between ints.
        int red = app.getResources().getColor(R.color.redb);
        int gray = app.getResources().getColor(R.color.gray);
        CopPrize expired = prize("保温杯", 0, -2);

        // A claimed cash prize: the name is built from zk 5 whatever its sname, the time line
        // shows dtime with 获得, and the button reads claimed, in gray.
        assertEquals(Arrays.asList("5元现金红包", "2024-05-01 10:00 获得", "已领取", gray), bind(prize("现金红包", 1, -2)));
        // A goods prize past its end date shows its own name, its etime with 过期, and an expired
        // button, in gray.
        assertEquals(Arrays.asList("保温杯", expired.getEtime() + " 过期", "已过期", gray), bind(expired));
        // claimed and expired records leave the button without a click target
        assertFalse(adapter.getChildClickViewIds().contains(R.id.rot_record_item_btn));

        // An unclaimed cash prize still offers claiming in red even two days past its end date,
        // and the button becomes a click target.
        assertEquals(Arrays.asList("5元现金红包", "2024-05-01 10:00 获得", "立即领取", red), bind(prize("现金红包", 0, -2)));
        assertTrue(adapter.getChildClickViewIds().contains(R.id.rot_record_item_btn));
        // a goods prize is usable until its end date, whatever its state
        assertEquals(Arrays.asList("立即使用", red), bind(prize("保温杯", 1, 2)).subList(2, 4));
    }
}
