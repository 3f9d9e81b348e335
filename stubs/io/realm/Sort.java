/*
 * Replacement for Realm (io.realm), written for this project: the sort order of a query.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
