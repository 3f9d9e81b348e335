/*
 * Shows the message list from the default Realm. initView sets up the adapter and starts
 * MessageLoader, and whether the load succeeds or fails, the list is read back from the local
 * MessageBean table. One Realm instance is held from initView until onDestroy. The listed items
 * are managed objects from that instance, so markRead changes them inside a transaction on it.
 */
package com.briroza.jkhbkj.cmp;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.jkhbkj.cmp.adapter.MessageAdapter;
import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.callback.DataCallback;
import com.briroza.jkhbkj.core.data.MessageLoader;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The goods messages: fetched into the message table by MessageLoader, then listed from it. A tap
 * marks a message read (state 1) in the table, which the unread badges observe, and returns
 * result 456 with "checked".
 */
public class MessageActivity extends BaseActivity {

    private Realm realm;
    private MessageLoader loader;
    private MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_text)).setText("推送消息");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(R.layout.layout_msg_list_item, new ArrayList<>());
        adapter.setEmptyView(createEmptyView(recycler));
        adapter.setOnItemChildClickListener((a, view, position) -> markRead(position));
        recycler.setAdapter(adapter);
        showLoadingState(11, "");
        realm = Realm.getDefaultInstance();
        loader = new MessageLoader();
        loader.loadMessages(new DataCallback<MessageBean>() {
            @Override
            public void onSuccess(List<MessageBean> unread) {
                showMessages();
            }

            @Override
            public void onFailure(Throwable e) {
                showMessages();
            }
        });
    }

    private void showMessages() {
        // The query results are copied into a plain list for the adapter, but the elements remain
        // managed objects of this realm.
        adapter.setList(new ArrayList<>(realm.where(MessageBean.class).findAll()));
        showEmptyState(0, 11, "暂无消息");
    }

    private void markRead(int position) {
        MessageBean message = adapter.getItem(position);
        // Only unread messages (state 0) change; tapping one that is already read does nothing.
        if (message.getState() == 0) {
            // A managed object can only be changed inside a Realm transaction.
            realm.executeTransaction(r -> message.setState(1));
            // The row is redrawn so that its read state shows.
            adapter.notifyItemChanged(position);
            setResult(456, new Intent().putExtra("checked", true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is cancelled and the realm closed here; showMessages and markRead both use
        // realm, so neither may run afterwards.
        loader.cancel();
        realm.close();
    }
}
