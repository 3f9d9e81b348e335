package com.briroza.jkhbkj.core.data;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.callback.DataCallback;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;

import io.realm.Realm;

/**
 * Fetches the goods messages from the API into the MessageBean table that MessageStore watches,
 * and hands the unread ones (state 0) to the caller. A message already stored (same sname and
 * date) is kept as it is, so its read state survives a reload.
 */
public class MessageLoader {

    /**
     * Opened on the constructing thread; a Realm is bound to that thread, so the loader must be
     * used there.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private boolean cancelled;

    public void loadMessages(DataCallback<MessageBean> callback) {
        ApiClient.post("v2/helps/message", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // After cancel the Realm is closed, so touching it would throw.
                if (cancelled) {
                    return;
                }
                realm.executeTransaction(r -> {
                    for (MessageBean message : JSON.parseArray(response, MessageBean.class)) {
                        // Queries see earlier writes in the same transaction, so a repeat within
                        // one reply is also stored only once.
                        if (r.where(MessageBean.class).equalTo("sname", message.getSname())
                                .equalTo("date", message.getDate()).findFirst() == null) {
                            r.copyToRealm(message);
                        }
                    }
                });
                // This covers all stored unread messages, not only those in this reply.
                callback.onSuccess(realm.copyFromRealm(realm.where(MessageBean.class).equalTo("state", 0).findAll()));
            }

            @Override
            public void onFailure(int code, Exception e) {
                if (!cancelled) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /** Drops a reply still on its way and closes the store. */
    public void cancel() {
        cancelled = true;
        realm.close();
    }
}
