/*
 * Reads the order type from the intent and uses it both to pick the title and as the request
 * filter, then loads the user's orders into the adapter. Without a session user it shows the
 * sign-in prompt and sends nothing. Otherwise the reply is parsed as an OrderBean array and set on
 * the adapter.
 */
package com.briroza.jkhbkj.cmp;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.cmp.adapter.OrderLinearAdapter;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.user.OrderBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.session.UserSession;

import java.util.ArrayList;

/** The signed-in user's orders of one "type": 1 handling, 2 completed, 3 lost. */
public class OrderListActivity extends BaseActivity {

    private OrderLinearAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to 1. The title below is looked up at type − 1, so type 1 gives
        // 处理中 and type 3 gives 已失效.
        int type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.title_text)).setText(new String[]{"处理中", "已完成", "已失效"}[type - 1]);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderLinearAdapter(R.layout.layout_order_list_item, new ArrayList<>());
        adapter.setEmptyView(createEmptyView(recycler));
        recycler.setAdapter(adapter);
        // The loading state stays until a callback or the missing-user branch replaces it.
        showLoadingState(11, "");
        UserBean user = new UserSession().getUser();
        if (user == null) {
            showEmptyState(0, 11, "请先登录");
            return;
        }
        // type is sent as text, so 2 becomes "2", next to the session user's pid and utoken.
        ApiClient.post("v2/user/orders", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                adapter.setList(JSON.parseArray(response, OrderBean.class));
                // The empty state call follows setList on every success, with the no-orders
                // message.
                showEmptyState(0, 11, "暂无订单");
            }

            @Override
            public void onFailure(int code, Exception e) {
                // A failure passes 1 and no message to showEmptyState, unlike the 0 used after a
                // successful reply.
                showEmptyState(1, 11, null);
            }
        }, "pid", user.getPid(), "utoken", user.getUtoken(), "type", "" + type);
    }
}
