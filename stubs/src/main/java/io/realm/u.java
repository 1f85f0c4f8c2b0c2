package io.realm;

/**
 * A stand-in under the shrunk name of Realm's OrderedCollectionChangeSet: every
 * OrderedCollectionChangeSet is one, so the change sets the collections pass are handed on as they are.
 */
public interface u {
}
