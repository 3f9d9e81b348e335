/*
 * Replacement for Realm (io.realm), written for this project: a stored list of values.
 * Minimal placeholder; the full Realm replacement supersedes it.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
