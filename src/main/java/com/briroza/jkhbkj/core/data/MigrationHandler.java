package com.briroza.jkhbkj.core.data;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Runs when the stored schema version is older than AppUtils.getDbVersion(). The schema has had
 * one version so far, so there are no steps to run yet.
 */
public class MigrationHandler implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
