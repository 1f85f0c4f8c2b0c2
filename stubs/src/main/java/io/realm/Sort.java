package io.realm;

/** Stand-in for Realm: sort order. */
public enum Sort {
    ASCENDING, DESCENDING
}
