/*
 * Replacement for Realm (io.realm), written for this project: the base class of stored models.
 * An object is managed once the store holds it (the copies that copyToRealm and queries return);
 * the objects that callers create stay unmanaged.
 */
package io.realm;

public abstract class RealmObject {

    /** The store that holds this object; null while it is unmanaged. */
    transient ObjectStore store;
    transient boolean deleted;

    /** False once the object was deleted from the store; an unmanaged object is always valid. */
    public final boolean isValid() {
        return !deleted;
    }

    /** Deletes this managed object; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Only managed objects can be deleted from Realm");
        }
        store.checkWrite();
        store.remove(this);
    }
}
