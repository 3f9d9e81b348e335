package com.briroza.jkhbkj.cmp;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.cmp.adapter.HistoryAdapter;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.callback.DataCallback;
import com.briroza.jkhbkj.core.db.CollectStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录: the wares DetailActivity recorded, newest first. A row's "删除记录" drops it.
 */
public class HistoryActivity extends BaseActivity {

    private final CollectStore collectStore = new CollectStore();
    private final List<WareBean> items = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_text)).setText("浏览记录");
        RecyclerView recyclerView = findViewById(R.id.history_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(R.layout.layout_hist_list_item, items);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            collectStore.removeBrowsed(items.get(position).getSid());
            adapter.removeAt(position);
            if (items.isEmpty()) showEmptyState(0, 11, "没有浏览记录");
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(createEmptyView(recyclerView));
        showLoadingState(11, null);
    }

    @Override
    protected void onDataLoad() {
        collectStore.queryBrowsed(new DataCallback<WareBean>() {
            @Override
            public void onData(List<WareBean> list) {
                if (list.isEmpty()) showEmptyState(0, 11, "没有浏览记录");
                adapter.setList(list);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        collectStore.close();
    }
}
