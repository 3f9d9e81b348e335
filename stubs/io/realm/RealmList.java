/*
 * Replacement for Realm (io.realm), written for this project: a list field of a model. A plain
 * ArrayList here, so that fastjson can fill it; the store copies it with its owner.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
