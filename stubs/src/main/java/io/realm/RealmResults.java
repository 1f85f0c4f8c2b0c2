package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm's live query results (in memory). The results re-run their query after each
 * committed write and then tell their listeners, so they always show what the store holds.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final Realm realm;
    final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    /** The thread that reads these results: a write on another thread reaches them there, as in Realm. */
    private final Looper looper = Looper.myLooper();
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> collectionListeners = new ArrayList<>();

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.rows = evaluate();
        realm.store().track(this);
    }

    private List<E> evaluate() {
        List<E> list = query.run();
        if (sortField != null) {
            final Field f = RealmStore.field(query.getType(), sortField);
            final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
            Collections.sort(list, new Comparator<E>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public int compare(E a, E b) {
                    Comparable x = (Comparable) RealmStore.get(a, f);
                    Comparable y = (Comparable) RealmStore.get(b, f);
                    // nulls first in ascending order, as Realm sorts them
                    int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                    return sign * c;
                }
            });
        }
        return list;
    }

    /** Re-runs the query after a write; listeners hear of it only when the rows changed. */
    void refreshAndNotify() {
        if (looper != null && looper != Looper.myLooper()) {
            new Handler(looper).post(this::refreshAndNotify);
            return;
        }
        final List<E> old = rows;
        List<E> now = evaluate();
        boolean same = old.size() == now.size();
        for (int i = 0; same && i < now.size(); i++) {
            same = old.get(i) == now.get(i);
        }
        rows = now;
        // Listeners hear only of a change in which objects are listed or in their order. A write
        // that only changes fields of listed objects notifies nobody here, while Realm tells
        // results listeners of it.
        if (same) {
            return;
        }
        final List<E> before = old;
        OrderedCollectionChangeSet changeSet = new OrderedCollectionChangeSet() {
            @Override
            public int[] getDeletions() {
                return positionsMissing(before, rows);
            }

            @Override
            public int[] getInsertions() {
                return positionsMissing(rows, before);
            }
        };
        for (RealmChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) {
            l.onChange(this);
        }
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> l : new ArrayList<>(collectionListeners)) {
            l.onChange(this, changeSet);
        }
    }

    /** Positions in from of objects that other does not hold. */
    private static int[] positionsMissing(List<?> from, List<?> other) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < from.size(); i++) {
            boolean found = false;
            for (Object o : other) {
                if (o == from.get(i)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                out.add(i);
            }
        }
        int[] a = new int[out.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = out.get(i);
        }
        return a;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    /** A query over these results, in their order. */
    public RealmQuery<E> where() {
        // The new query narrows a copy of the rows as they stand now. Its results keep filtering
        // that fixed list after later writes, while Realm's narrowed results follow the store.
        return new RealmQuery<>(realm, query.getType(), new ArrayList<>(this));
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort order) {
        return new RealmResults<>(realm, query, fieldName, order);
    }

    @Override
    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        // No write transaction is needed here, while Realm throws IllegalStateException when this
        // is called outside one.
        for (E e : new ArrayList<>(rows)) {
            RealmObject.deleteFromRealm((RealmModel) e);
        }
        rows = evaluate();
        return true;
    }

    /** R: these results under the type the listener names them. */
    @SuppressWarnings("unchecked")
    public <R extends RealmResults<E>> void addChangeListener(RealmChangeListener<R> listener) {
        listeners.add((RealmChangeListener<RealmResults<E>>) listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        collectionListeners.add(listener);
    }

    public <R extends RealmResults<E>> void removeChangeListener(RealmChangeListener<R> listener) {
        listeners.remove(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        collectionListeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        collectionListeners.clear();
    }
}
