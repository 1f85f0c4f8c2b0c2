package io.realm;

/** Stand-in for Realm: options of copyToRealmOrUpdate (the in-memory store copies every field). */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
