package io.realm;

/**
 * A stand-in under the shrunk name of Realm's OrderedRealmCollection, with the shrunk sort the
 * quotes store calls; the live results (ao) are one.
 */
public interface w<E> extends OrderedRealmCollection<E> {
    /** sort(field), ascending. */
    ao<E> a(String field);
}
