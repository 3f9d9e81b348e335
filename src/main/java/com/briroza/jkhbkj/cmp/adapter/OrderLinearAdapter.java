/*
 * Binds order records into list rows. Each row gets layout sizes derived from appIconSize, a
 * Glide-loaded image, the order number, the amount, a coloured status tag, a points line and two
 * time lines. The dstatus switch sets one colour resource and up to three labels that the later
 * steps share: the tag's text and fill, whether the outlined points view is filled in, and whether
 * the settlement-time line appears. The points and time views are written on both branches, so
 * recycled rows do not keep text or outlines from an earlier order.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.user.OrderBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;

import java.util.List;

public class OrderLinearAdapter extends BaseAdapter<OrderBean> {

    public OrderLinearAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH holder, OrderBean item) {
        super.convert(holder, item);
        // Only position 0 gets a top margin. Params are created on each bind, so a recycled view
        // never carries that margin to another position.
        int layoutPosition = holder.getLayoutPosition();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (layoutPosition == 0) {
            params.topMargin = 10;
        }
        params.bottomMargin = 10;
        View v = holder.getView(R.id.order_list_item_layout);
        v.setLayoutParams(params);
        v.setPadding(20, 20, 20, 20);

        // Icon side is 1.5 times appIconSize, truncated; for 60 this gives 90 px, and the tags
        // below reuse it.
        int iconSize = (int) (appIconSize * 1.5);

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ImageView img = holder.getView(R.id.order_list_item_img);
        img.setLayoutParams(mLayoutParams);
        GlideUtils.loadImage(getAppContext(), item.getSicon(), img);

        holder.setText(R.id.order_list_item_title, item.getSname());
        String oid = item.getOid();
        // An empty id, or the literal text "null", is replaced with a dash placeholder, so the row
        // never prints a missing id as text.
        if (TextUtils.isEmpty(oid) || oid.equals("null")) oid = "  - -  ";
        holder.setText(R.id.order_list_item_oid, "订单编号:" + oid);

        holder.setText(R.id.order_list_item_price, "成交金额:" + item.getFmoney());

        String desc = "";
        String jifen = "";
        String jtime = "";
        // tColor holds a colour resource id, not a colour value. Each use resolves it through
        // getColor.
        int tColor = R.color.grey;
        int dstatus = item.getDstatus();
        // Any dstatus other than -1, 0 or 1 leaves desc, jifen and jtime empty and the tag grey.
        switch (dstatus) {
            case -1:
                tColor = R.color.grey;
                desc = "订单失效";
                break;
            case 0:
                tColor = R.color.yellowb;
                desc = "即将到账";
                jifen = "预计到账";
                jtime = "预计到账时间";
                break;
            case 1:
                tColor = R.color.greenb;
                desc = "已到账";
                jifen = "已到账";
                jtime = "到账时间";
                break;
        }

        TextView textView = holder.getView(R.id.order_list_item_state);
        textView.setText(desc);
        // The tag is filled with the state colour, so for dstatus 0 it takes yellowb and for 1
        // greenb.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(15);
        gd.setColor(getAppContext().getResources().getColor(tColor));
        textView.setBackground(gd);

        // The tag is iconSize wide, matching the image, and appIconSize / 2 high in integer
        // division. With 60 it is 90 by 30 px; an odd size such as 61 still gives a height of 30.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, appIconSize / 2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(0, 10, 0, 10);
        textView.setLayoutParams(lp);


        TextView jifenView = holder.getView(R.id.order_list_item_jifen);
        // For dstatus -1 and unknown values, jifen is empty. The view is then cleared and its
        // background removed, rather than keeping an outline from a recycled row.
        if (!TextUtils.isEmpty(jifen)) {
            // Text and a 2 px outline share the state colour, with no fill, so the points label
            // reads as a bordered counterpart to the filled tag.
            jifenView.setText(jifen + ":" + item.getScode() + "积分");
            jifenView.setTextColor(getAppContext().getResources().getColor(tColor));
            gd = new GradientDrawable();
            gd.setCornerRadius(15);
            gd.setStroke(2,getAppContext().getResources().getColor(tColor));
            jifenView.setBackground(gd);
            // Width is twice iconSize, so with appIconSize 60 the points label is 180 by 30 px,
            // pinned to the parent's right edge.
            lp = new RelativeLayout.LayoutParams(iconSize*2, appIconSize / 2);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 10, 0, 10);
            jifenView.setLayoutParams(lp);
        } else {
            jifenView.setText("");
            jifenView.setBackground(null);
        }

        holder.setText(R.id.order_list_item_ctime, "创建时间:" + item.getCtime());
        // The settlement time shows only when a label exists; for other states it is cleared.
        if (!TextUtils.isEmpty(jtime))
            holder.setText(R.id.order_list_item_jtime, jtime + ":" + item.getJtime());
        else
            holder.setText(R.id.order_list_item_jtime, "");


    }
}
