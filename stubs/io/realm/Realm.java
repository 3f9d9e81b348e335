/*
 * Replacement for Realm (io.realm), written for this project: the served Realm needs a native
 * library that cannot load on the JVM. A small in-process object store with the members that the
 * app calls: each configuration has its own store, kept for the life of the process (nothing is
 * written to disk). Writes need a write transaction, as in Realm; a commit that changes the store
 * calls the change listeners of the results on the main looper.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<RealmConfiguration, ObjectStore> stores = new HashMap<>();

    final ObjectStore store;
    private boolean closed;

    private Realm(ObjectStore store) {
        this.store = store;
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        // Unlike Realm, whose init already sets a default configuration, this stub throws until
        // setDefaultConfiguration is called.
        if (context == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first");
        }
        // Each call returns a new instance, each closed on its own, unlike Realm, which
        // reference-counts one instance per thread.
        return new Realm(stores.computeIfAbsent(defaultConfiguration, c -> new ObjectStore()));
    }

    /** Closes this instance; its results' listeners are removed and an open transaction is cancelled. */
    public void close() {
        if (closed) return;
        if (isInTransaction()) cancelTransaction();
        synchronized (store) {
            for (RealmResults<?> results : new ArrayList<>(store.observed)) {
                if (results.realm == this) results.removeAllChangeListeners();
            }
        }
        closed = true;
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) throw new IllegalStateException("The Realm is already in a write transaction");
        store.writeLock.lock();
        store.begin();
    }

    public void commitTransaction() {
        write();
        boolean changed = store.commit();
        store.writeLock.unlock();
        if (changed) store.notifyObservers();
    }

    public void cancelTransaction() {
        write();
        store.cancel();
        store.writeLock.unlock();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the transaction and commits it; if it throws, the transaction is cancelled. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    /** Stores a copy and returns it; a primary key that is already stored is refused. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return write().put(object, false);
    }

    /** Stores a copy, or updates the stored object with the same primary key; returns the stored one. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (ObjectStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return write().put(object, true);
    }

    public void insertOrUpdate(RealmObject object) {
        write().put(object, true);
    }

    /** An unmanaged copy, which later commits do not change. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return ObjectStore.copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(ObjectStore.copy(object));
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        for (RealmObject row : write().rows(clazz)) store.remove(row);
    }

    ObjectStore write() {
        checkOpen();
        store.checkWrite();
        return store;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }
}
