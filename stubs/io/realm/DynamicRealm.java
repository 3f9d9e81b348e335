/*
 * Replacement for Realm (io.realm), written for this project: the handle a migration receives.
 * The in-process store keeps no schema, so it carries only the version being migrated from.
 */
package io.realm;

public class DynamicRealm {

    private final long version;

    DynamicRealm(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
