/*
 * Binds prize records into rows with an image, a name, a time line and an action button whose
 * text, colour and click registration depend on the prize. An item whose name equals one fixed
 * string is handled as a cash reward: the amount is prefixed and state decides whether it is
 * claimed. Every other item is handled as an expiring item whose etime date is compared with the
 * current time. addChildClickViewIds is called only on the two branches that leave the button
 * actionable.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.rotary.CopPrize;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;

import java.util.List;

public class PrizeRecordAdapter extends BaseAdapter<CopPrize> {

    public PrizeRecordAdapter(int layoutResId, @Nullable List<CopPrize> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH holder, CopPrize item) {
        super.convert(holder, item);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(appIconSize, appIconSize);
        int p = 10;
        mLayoutParams.setMargins(p, p, p, p);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ImageView img = holder.getView(R.id.rot_record_item_img);
        img.setLayoutParams(mLayoutParams);
        String sicon = item.getSicon();
        // An empty icon URL falls back to a bundled mipmap image instead of a Glide load.
        if (TextUtils.isEmpty(sicon))
            img.setImageResource(R.mipmap.prize_hb);
        else
            GlideUtils.loadImage(getAppContext(), sicon, img);

        TextView name = holder.getView(R.id.rot_record_item_name);
        TextView time = holder.getView(R.id.rot_record_item_dtime);
        TextView btn = holder.getView(R.id.rot_record_item_btn);

        String sname = item.getSname();
        // The button is 1.5 times appIconSize wide and half of it high, so 90 by 30 px for 60. The
        // corner radius of appIconSize / 2, 30 in that case, is at least half the height, which
        // gives fully rounded ends.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                appIconSize * 3 / 2, appIconSize / 2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, 20, 0);
        btn.setLayoutParams(lp);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(appIconSize / 2);
        if (sname.equals("现金红包")) {
            // The displayed name becomes the formatted zk amount, the unit and then the original
            // name. Only the local sname changes; the item itself is not modified.
            sname = PriceFormat.format(item.getZk()) + "元" + sname;
            time.setText(item.getDtime() + " 获得");
            if (item.getState() == 0) {
                btn.setText("立即领取");
                gd.setColor(getAppContext().getResources().getColor(R.color.redb));
                addChildClickViewIds(R.id.rot_record_item_btn);
            } else {
                btn.setText("已领取");
                gd.setColor(getAppContext().getResources().getColor(R.color.gray));
            }
        } else {
            time.setText(item.getEtime() + " 过期");
            // etime is parsed with the pattern yyyy-MM-dd. The item counts as expired only once
            // the current time is past that instant; a diff of exactly 0 still shows the use
            // action.
            long expiryInMillis = AppUtils.parseTimeMillis("yyyy-MM-dd", item.getEtime());
            long ctime = System.currentTimeMillis();
            long diff = ctime - expiryInMillis;
            if (diff > 0) {
                btn.setText("已过期");
                gd.setColor(getAppContext().getResources().getColor(R.color.gray));
            } else {
                btn.setText("立即使用");
                gd.setColor(getAppContext().getResources().getColor(R.color.redb));
                addChildClickViewIds(R.id.rot_record_item_btn);
            }
        }
        name.setText(sname);
        btn.setBackground(gd);

    }

}
