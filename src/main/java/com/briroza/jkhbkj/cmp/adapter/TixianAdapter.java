/*
 * Binds ExchargeBean records into fixed-height rows with alternating backgrounds, time, amount, a
 * status label, a code and a rounded copy button. init passes the copy button's id to
 * addChildClickViewIds, and convert sets the button's text, size and background on every bind.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.user.ExchargeBean;

import java.util.List;

public class TixianAdapter extends BaseAdapter<ExchargeBean> {

    public TixianAdapter(int layoutResId, @Nullable List<ExchargeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH holder, ExchargeBean item) {
        super.convert(holder, item);
        int layoutPosition = holder.getLayoutPosition();
        // Even layout positions use bgcolor and odd ones white, which gives striped rows. The
        // colour is recomputed on each bind, so it follows the position after recycling.
        int res = layoutPosition%2==0?R.color.bgcolor:R.color.white;
        holder.getView(R.id.tixian_his_item_layout).setBackgroundColor(getAppContext().getResources().getColor(res));
        // Row height is fixed at appIconSize pixels, for example 60 px.
        holder.getView(R.id.tixian_his_item_layout).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, appIconSize));

        holder.setText(R.id.tixian_his_item_time, item.getCtime());
        holder.setText(R.id.tixian_his_item_money, item.getDmoney());

        String state = "";
        int dstatus = item.getDstatus();
        // A dstatus other than -1, 0 or 1 leaves state empty, so the status view is blanked rather
        // than keeping an earlier row's text.
        switch (dstatus) {
            case -1:
                state = "未通过";
                break;
            case 0:
                state = "审核中";
                break;
            case 1:
                state = "已打款";
                break;
        }
        holder.setText(R.id.tixian_his_item_state,state);

        holder.setText(R.id.tixian_his_item_qcode,item.getQcode());
        TextView tv = holder.getView(R.id.tixian_his_item_qcode_copy);
        tv.setText("复制");
        // The copy button is appIconSize wide and 0.4 of it high; with 60 this is 60 by 24 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(appIconSize, (int) (appIconSize * 0.4));
        lp.setMargins(10,0,10,0);
        tv.setLayoutParams(lp);
        GradientDrawable gd = new GradientDrawable();
        // The corner radius is half of appIconSize, which exceeds half of the button's 0.4 height,
        // so the short ends come out rounded.
        gd.setCornerRadius(appIconSize/2);
        gd.setColor(Color.LTGRAY);
        tv.setBackground(gd);
    }

    @Override
    protected void init() {
        super.init();
        addChildClickViewIds(R.id.tixian_his_item_qcode_copy);
    }
}
