/*
 * Checks two things: that messages fetched by MessageLoader reach the Realm table, and that a
 * MessageStore listener sees the unread count change when one message is marked read. load waits
 * for a delivery by idling the main looper, and every listener update is read back from counts
 * after an idle.
 */
package com.briroza.jkhbkj.core.data;

import com.briroza.jkhbkj.StandInTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MessageLoader fills the table from the API stand-in; MessageStore's listener counts the unread. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends StandInTest {

    /** The unread counts the listener saw, then the loader's deliveries. */
    private final List<Integer> counts = new ArrayList<>();
    /**
     * Size of each list the loader delivered, one entry per load.
     */
    private final List<Integer> loaded = new ArrayList<>();

    /**
     * Waits at most about ten seconds, 1000 passes of 10 ms, for one new delivery. Each pass idles
     * the main looper, because Robolectric runs posted main-thread work only then. The final idle
     * lets listener updates posted after the delivery run too.
     */
    private void load(MessageLoader loader) throws InterruptedException {
        int before = loaded.size();
        loader.loadMessages(new DataCallback<MessageBean>() {
            @Override
            public void onSuccess(List<MessageBean> list) {
                loaded.add(list.size());
            }
        });
        for (int i = 0; i < 1000 && loaded.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void markingAMessageReadLowersTheUnreadCount() throws Exception {
        MessageStore store = new MessageStore();
        // As MainActivity counts: the messages whose state is 0.
        store.observeMessages(messages -> counts.add(messages.where().equalTo("state", 0).findAll().size()));
        MessageLoader loader = new MessageLoader();
        load(loader);
        assertEquals("[3]", loaded.toString());
        assertEquals("[3]", counts.toString());

        Realm realm = Realm.getDefaultInstance();
        // Marking the first message read takes one row out of state 0, so the listener's next
        // count drops from 3 to 2.
        realm.executeTransaction(r -> r.where(MessageBean.class).findFirst().setState(1));
        realm.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[3, 2]", counts.toString());

        // A reload keeps the read state of the messages already stored.
        load(loader);
        // The second delivery holds 2 messages, one fewer than the first.
        assertEquals("[3, 2]", loaded.toString());
        // Both are released before the test ends.
        loader.cancel();
        store.close();
    }
}
