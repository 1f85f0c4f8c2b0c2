/*
 * Conditions are lambdas over field values read by reflection, and each is tested in Java against
 * every stored object of the type. A stack of groups makes or() and nested groups apply to the
 * innermost open group.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Realm's query builder (in memory). Conditions are joined by AND unless or() stands
 * between them; AND binds tighter than OR, and beginGroup()/endGroup() nest. Results keep the
 * store's insertion order unless sorted.
 */
public class RealmQuery<E> {

    /** One condition on one object. */
    interface Condition {
        boolean test(Object object);
    }

    /** OR of AND-terms. */
    private static final class Group implements Condition {
        final List<List<Condition>> terms = new ArrayList<>();

        Group() {
            terms.add(new ArrayList<Condition>());
        }

        void add(Condition c) {
            terms.get(terms.size() - 1).add(c);
        }

        void or() {
            terms.add(new ArrayList<Condition>());
        }

        @Override
        public boolean test(Object object) {
            for (List<Condition> term : terms) {
                boolean all = true;
                for (Condition c : term) {
                    if (!c.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> type;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final Group root = new Group();
    private final List<String> distinctFields = new ArrayList<>();
    /** The results a query of RealmResults.where narrows, in their order; null for the whole table. */
    private final List<E> source;

    RealmQuery(Realm realm, Class<E> type) {
        this(realm, type, null);
    }

    RealmQuery(Realm realm, Class<E> type, List<E> source) {
        this.realm = realm;
        this.type = type;
        this.source = source;
        groups.push(root);
    }

    Class<E> getType() {
        return type;
    }

    private RealmQuery<E> add(final String field, Condition c) {
        if (!RealmStore.hasField(type, field)) {
            throw new IllegalArgumentException("Invalid field name: '" + field + "' in " + type.getSimpleName());
        }
        groups.peek().add(c);
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static int compare(Object value, Number bound) {
        return Double.compare(((Number) value).doubleValue(), bound.doubleValue());
    }

    private RealmQuery<E> eq(final String field, final Object value) {
        return add(field, o -> same(RealmStore.get(o, field), value));
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return eq(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return eq(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return eq(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return eq(field, value);
    }

    private RealmQuery<E> ne(final String field, final Object value) {
        return add(field, o -> !same(RealmStore.get(o, field), value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return ne(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return ne(field, value);
    }

    public RealmQuery<E> greaterThan(final String field, final long value) {
        return add(field, o -> RealmStore.get(o, field) != null && compare(RealmStore.get(o, field), value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(final String field, final long value) {
        return add(field, o -> RealmStore.get(o, field) != null && compare(RealmStore.get(o, field), value) >= 0);
    }

    public RealmQuery<E> lessThan(final String field, final long value) {
        return add(field, o -> RealmStore.get(o, field) != null && compare(RealmStore.get(o, field), value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(final String field, final long value) {
        return add(field, o -> RealmStore.get(o, field) != null && compare(RealmStore.get(o, field), value) <= 0);
    }

    public RealmQuery<E> isNull(final String field) {
        return add(field, o -> RealmStore.get(o, field) == null);
    }

    public RealmQuery<E> isNotNull(final String field) {
        return add(field, o -> RealmStore.get(o, field) != null);
    }

    /** Empty means an empty string (or collection); null is not empty. */
    public RealmQuery<E> isEmpty(final String field) {
        return add(field, o -> isEmptyValue(RealmStore.get(o, field)));
    }

    public RealmQuery<E> isNotEmpty(final String field) {
        return add(field, o -> !isEmptyValue(RealmStore.get(o, field)));
    }

    private static boolean isEmptyValue(Object value) {
        return value instanceof String && ((String) value).isEmpty()
                || value instanceof java.util.Collection && ((java.util.Collection<?>) value).isEmpty();
    }

    public RealmQuery<E> beginsWith(final String field, final String prefix) {
        return add(field, o -> {
            Object v = RealmStore.get(o, field);
            return v instanceof String && ((String) v).startsWith(prefix);
        });
    }

    public RealmQuery<E> contains(final String field, final String part) {
        return add(field, o -> {
            Object v = RealmStore.get(o, field);
            return v instanceof String && ((String) v).contains(part);
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        groups.peek().add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() <= 1) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().or();
        return this;
    }

    /** Keeps only the first object of each value of the field. */
    public RealmQuery<E> distinct(String field) {
        if (!RealmStore.hasField(type, field)) {
            throw new IllegalArgumentException("Invalid field name: '" + field + "' in " + type.getSimpleName());
        }
        distinctFields.add(field);
        return this;
    }

    /** The matching objects now, in store order. */
    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> out = new ArrayList<>();
        Set<List<Object>> seen = new HashSet<>();
        for (Object o : source != null ? new ArrayList<Object>(source) : realm.store().snapshot(type)) {
            if (!root.test(o)) {
                continue;
            }
            if (!distinctFields.isEmpty()) {
                List<Object> key = new ArrayList<>();
                for (String f : distinctFields) {
                    key.add(RealmStore.get(o, f));
                }
                if (!seen.add(key)) {
                    continue;
                }
            }
            out.add((E) o);
        }
        return out;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, null, null);
    }

    /**
     * This runs the query at once and returns filled results. Realm runs it on a background thread
     * and hands back results that stay empty until they are loaded.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        realm.checkOpen();
        List<E> all = run();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Unlike findAll and findFirst, this does not call checkOpen, so it still counts after the
     * Realm is closed, where Realm throws.
     */
    public long count() {
        return run().size();
    }
}
