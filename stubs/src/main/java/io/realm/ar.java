package io.realm;

/** A stand-in under the shrunk name of Realm's Sort, handing on to it (ao unwraps it). */
public enum ar {
    ASCENDING(Sort.ASCENDING), DESCENDING(Sort.DESCENDING);

    final Sort sort;

    ar(Sort sort) {
        this.sort = sort;
    }
}
