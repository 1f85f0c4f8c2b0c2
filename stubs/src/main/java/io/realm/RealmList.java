package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's list field (in memory): a list that tells its listeners when it changes.
 */
public class RealmList<E> extends java.util.AbstractList<E> implements OrderedRealmCollection<E> {
    private final List<E> items = new ArrayList<>();
    private final List<OrderedRealmCollectionChangeListener<RealmList<E>>> listeners = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
        changed(new int[0], new int[]{location});
    }

    @Override
    public E set(int location, E object) {
        E old = items.set(location, object);
        changed(new int[0], new int[0]);
        return old;
    }

    @Override
    public E remove(int location) {
        E old = items.remove(location);
        changed(new int[]{location}, new int[0]);
        return old;
    }

    /**
     * Listeners hear of each single change at once here, one position per call, while Realm tells
     * them after a committed write, with the changes batched.
     */
    private void changed(final int[] deletions, final int[] insertions) {
        OrderedCollectionChangeSet changeSet = new OrderedCollectionChangeSet() {
            @Override
            public int[] getDeletions() {
                return deletions;
            }

            @Override
            public int[] getInsertions() {
                return insertions;
            }
        };
        for (OrderedRealmCollectionChangeListener<RealmList<E>> l : new ArrayList<>(listeners)) {
            l.onChange(this, changeSet);
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /** A list is managed while an object of a store holds it; this stand-in only keeps it. */
    @Override
    public boolean isManaged() {
        return false;
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        throw new UnsupportedOperationException("Only managed lists can be sorted.");
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        throw new UnsupportedOperationException("Only managed lists can be sorted.");
    }

    /**
     * Realm's unmanaged list throws UnsupportedOperationException here, while this stub deletes
     * the managed items and clears the list.
     */
    @Override
    public boolean deleteAllFromRealm() {
        for (E e : new ArrayList<>(items)) {
            if (e instanceof RealmModel && RealmObject.isManaged((RealmModel) e)) {
                RealmObject.deleteFromRealm((RealmModel) e);
            }
        }
        clear();
        return true;
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        listeners.remove(listener);
    }
}
