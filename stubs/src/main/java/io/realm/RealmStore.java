/*
 * Tables live only in static maps keyed by file name. Realms on one configuration share them
 * within the process, and all content is lost when the process ends, while Realm keeps it in a
 * file.
 */
package io.realm;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm's storage: the in-memory tables of one configuration (objects by class, in
 * insertion order), the live results and object listeners to tell after each committed write, and
 * field access by name.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Which store holds an object: an object is managed while it is stored. */
    private static final Map<Object, RealmStore> OWNERS = Collections.synchronizedMap(new IdentityHashMap<Object, RealmStore>());

    final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    private final Map<Object, List<RealmChangeListener<Object>>> objectListeners = new IdentityHashMap<>();
    final List<Realm> openRealms = new ArrayList<>();
    private boolean changed;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new RealmStore(configuration);
            STORES.put(configuration.getRealmFileName(), store);
        }
        return store;
    }

    /** Drops the store of a configuration, as deleting its file would. */
    static synchronized boolean delete(RealmConfiguration configuration) {
        RealmStore store = STORES.remove(configuration.getRealmFileName());
        if (store == null) {
            return false;
        }
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                for (Object o : table) {
                    OWNERS.remove(o);
                }
            }
        }
        return true;
    }

    static RealmStore ownerOf(Object object) {
        return OWNERS.get(object);
    }

    synchronized List<Object> table(Class<?> type) {
        List<Object> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    synchronized List<Object> snapshot(Class<?> type) {
        return new ArrayList<>(table(type));
    }

    synchronized boolean isEmpty() {
        for (List<Object> table : tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    synchronized void insert(Object object) {
        table(object.getClass()).add(object);
        OWNERS.put(object, this);
        changed = true;
    }

    synchronized void remove(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    changed = true;
                }
            }
        }
        OWNERS.remove(object);
    }

    synchronized void clear(Class<?> type) {
        for (Object o : snapshot(type)) {
            remove(o);
        }
    }

    synchronized void clearAll() {
        for (Class<?> type : new ArrayList<>(tables.keySet())) {
            clear(type);
        }
    }

    /** The stored object of this class whose primary key equals the key, or null. */
    synchronized Object findByPrimaryKey(Class<?> type, Object key) {
        Field pk = primaryKey(type);
        if (pk == null) {
            return null;
        }
        for (Object o : table(type)) {
            Object value = get(o, pk);
            if (value == null ? key == null : value.equals(key)) {
                return o;
            }
        }
        return null;
    }

    synchronized void markChanged() {
        changed = true;
    }

    synchronized void track(RealmResults<?> results) {
        liveResults.add(new WeakReference<RealmResults<?>>(results));
    }

    @SuppressWarnings("unchecked")
    synchronized void addObjectListener(Object object, RealmChangeListener<?> listener) {
        List<RealmChangeListener<Object>> list = objectListeners.get(object);
        if (list == null) {
            list = new ArrayList<>();
            objectListeners.put(object, list);
        }
        list.add((RealmChangeListener<Object>) listener);
    }

    synchronized void removeObjectListener(Object object, RealmChangeListener<?> listener) {
        List<RealmChangeListener<Object>> list = objectListeners.get(object);
        if (list != null) {
            list.remove(listener);
        }
    }

    synchronized void removeObjectListeners(Object object) {
        objectListeners.remove(object);
    }

    /** After a committed write: live results re-run their queries, then every listener hears of it. */
    void notifyCommitted() {
        List<RealmResults<?>> results = new ArrayList<>();
        List<Object> objects;
        List<Realm> realms;
        synchronized (this) {
            if (!changed) {
                return;
            }
            changed = false;
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> r = it.next().get();
                if (r == null) {
                    it.remove();
                } else {
                    results.add(r);
                }
            }
            objects = new ArrayList<>(objectListeners.keySet());
            realms = new ArrayList<>(openRealms);
        }
        for (RealmResults<?> r : results) {
            r.refreshAndNotify();
        }
        // Every object listener runs after any changed write, whether or not its object changed,
        // while Realm tells an object listener only of changes to that object.
        for (Object o : objects) {
            List<RealmChangeListener<Object>> list;
            synchronized (this) {
                List<RealmChangeListener<Object>> current = objectListeners.get(o);
                list = current == null ? new ArrayList<RealmChangeListener<Object>>() : new ArrayList<>(current);
            }
            // Object listeners are called right here on the committing thread, while Realm
            // delivers notifications later on the thread that added each listener.
            for (RealmChangeListener<Object> l : list) {
                l.onChange(o);
            }
        }
        for (Realm realm : realms) {
            realm.notifyListeners();
        }
    }

    // ---- fields by name ----

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }

    static boolean hasField(Class<?> type, String name) {
        try {
            field(type, name);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static Object get(Object object, String name) {
        return get(object, field(object.getClass(), name));
    }

    static Object get(Object object, Field f) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, String name, Object value) {
        Field f = field(object.getClass(), name);
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field primaryKey(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** A new object of the same class with every persisted field copied (a shallow copy). */
    @SuppressWarnings("unchecked")
    static <E> E copy(E source) {
        try {
            java.lang.reflect.Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E target = (E) constructor.newInstance();
            copyFields(source, target);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }

    static void copyFields(Object source, Object target) {
        for (Class<?> c = source.getClass(); c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m)) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(target, f.get(source));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
