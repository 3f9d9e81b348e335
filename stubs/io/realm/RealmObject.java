/*
 * Replacement for Realm (io.realm), written for this project: the base class of stored models.
 * Minimal placeholder; the full Realm replacement supersedes it.
 */
package io.realm;

public abstract class RealmObject {

    public RealmObject() {
    }
}
