package io.realm;

/**
 * Stand-in for Realm: moves a stored schema from one version to the next. The in-memory store
 * starts empty at the configured version each run, so it never needs one.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
