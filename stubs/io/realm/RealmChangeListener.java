/*
 * Replacement for Realm (io.realm), written for this project: told of each commit that changes the
 * store, on the main looper.
 */
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
