/*
 * Builds one SchoolBean per image resource and lists them. IMAGES, TITLES and the URL array built
 * on each tap are parallel, so one position indexes all three. A tap opens the guide page in
 * H5Activity through AppUtils.startWebActivity with the matching title and URL.
 */
package com.briroza.jkhbkj.cmp;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.cmp.adapter.SchoolAdapter;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.SchoolBean;
import com.briroza.jkhbkj.core.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手学堂: one banner a guide; a tap opens the guide page in H5Activity.
 */
public class SchoolActivity extends BaseActivity {

    /**
     * Order matters: entry i pairs with TITLES[i] and with the i-th URL getter in the click
     * handler, so a new guide must be added to all three.
     */
    private static final int[] IMAGES = {R.mipmap.school_zqgl, R.mipmap.school_txgl, R.mipmap.school_ddgl, R.mipmap.school_sqgl};
    private static final String[] TITLES = {"赚钱攻略", "提现攻略", "订单攻略", "省钱攻略"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_text)).setText("新手学堂");
        List<SchoolBean> list = new ArrayList<>();
        // Only the image resource is set on each bean; the titles are used only when a row is
        // tapped.
        for (int resid : IMAGES) {
            SchoolBean bean = new SchoolBean();
            bean.setResid(resid);
            list.add(bean);
        }
        SchoolAdapter adapter = new SchoolAdapter(R.layout.layout_school_item, list);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The URLs carry the time, so each is made at the tap.
            String[] urls = {AppUtils.getZqglUrl(), AppUtils.getTxglUrl(), AppUtils.getDdglUrl(), AppUtils.getSqglUrl()};
            // Position 2, for example, opens 订单攻略 with the URL from AppUtils.getDdglUrl(); the
            // last argument is passed as false.
            AppUtils.startWebActivity(this, H5Activity.class, TITLES[position], urls[position], false);
        });
        RecyclerView recyclerView = findViewById(R.id.school_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
