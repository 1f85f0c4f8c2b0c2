package io.realm;

import java.util.Collection;

/** Stand-in for Realm: a collection of stored objects. */
public interface RealmCollection<E> extends Collection<E> {
    boolean isValid();

    boolean isManaged();

    boolean deleteAllFromRealm();
}
