/*
 * Replacement for Realm (io.realm), written for this project: the migration hook.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
