package com.briroza.jkhbkj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.stub.api.ApiServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the API stand-in runs for each test; helpers wait, host and click. */
public abstract class StandInTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /** Sends the requests to a port nothing listens on, as with no network. */
    protected static void networkDown() throws Exception {
        // Binding port 0 and closing it again leaves a port with nothing listening, so connections
        // are refused, as when offline.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /** Runs the main looper (and its clock) until done holds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each wait. Each round is 10 ms of real time and 20 ms of
        // looper clock, so 500 rounds come to about 5 s real and 10 s of posted delays.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails if the condition still does not hold once the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    /** Hosts the fragment as MainActivity does its tabs. */
    protected static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow leaves the fragment's views created when this returns.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Lays the list out and returns the row at position. */
    protected static View row(RecyclerView list, int position) {
        // A 20000 px tall layout binds many rows at once. A position that is not laid out gives a
        // null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds one row to the goods at data position first, then reuses it for second, as scrolling does. */
    @SuppressWarnings("unchecked")
    public static View rebind(RecyclerView list, int first, int second) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Data positions are shifted by the header rows: with one header, data position 0 is
        // adapter position 1.
        int head = ((BaseQuickAdapter<?, ?>) adapter).getHeaderLayoutCount();
        // The holder is created for the first item's view type, so the second item must have the
        // same type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(head + first));
        adapter.bindViewHolder(holder, head + first);
        adapter.bindViewHolder(holder, head + second);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the app asked to start last. */
    protected static Intent started() {
        // Each call consumes one started intent, so consecutive calls return successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
