/*
 * Replacement for Realm (io.realm), written for this project: the live result of a query. It reads
 * the store again after each change, so it always shows the current matches; it cannot be added to.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final Realm realm;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> rows;
    private long seen = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> rows() {
        // Readable from any thread here; Realm throws when results are used off their own thread.
        synchronized (realm.store) {
            if (seen != realm.store.version) {
                rows = query.evaluate();
                seen = realm.store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, query.clazz, this);
    }

    /** Deletes every object of this result from the store; true when there were any. */
    public boolean deleteAllFromRealm() {
        ObjectStore store = realm.write();
        List<E> doomed = new ArrayList<>(this);
        for (E row : doomed) store.remove(row);
        return !doomed.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (realm.store) {
            // Accepts a null listener, which Realm rejects with IllegalArgumentException.
            listeners.add(listener);
            realm.store.observed.add(this);
        }
    }

    public void removeAllChangeListeners() {
        synchronized (realm.store) {
            listeners.clear();
            realm.store.observed.remove(this);
        }
    }

    void notifyListeners() {
        List<RealmChangeListener<RealmResults<E>>> current;
        synchronized (realm.store) {
            current = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> listener : current) listener.onChange(this);
    }
}
