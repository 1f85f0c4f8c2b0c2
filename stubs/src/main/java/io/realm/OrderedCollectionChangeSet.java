package io.realm;

/**
 * Stand-in for Realm: describes a change of an ordered collection. The app only uses it as a
 * signal, so the stand-in passes the positions that were removed and inserted.
 */
public interface OrderedCollectionChangeSet {
    int[] getDeletions();

    int[] getInsertions();
}
