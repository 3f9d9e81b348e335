package com.briroza.jkhbkj.core.data;

import com.briroza.jkhbkj.core.bean.MessageBean;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Watches the MessageBean table that MessageLoader fills: the listener gets every message after
 * each change, on the main looper. Opened by a screen and closed in its onDestroy.
 */
public class MessageStore {

    private final Realm realm = Realm.getDefaultInstance();
    private RealmResults<MessageBean> messages;

    public void observeMessages(RealmChangeListener<RealmResults<MessageBean>> listener) {
        // Built once, so repeated calls add listeners to the same results.
        if (messages == null) {
            messages = realm.where(MessageBean.class).findAll();
        }
        messages.addChangeListener(listener);
    }

    /** Closes the store; its listeners are removed. */
    public void close() {
        // messages is not reset, so the store cannot be reused after close.
        realm.close();
    }
}
