package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * Stand-in for Realm (the database cannot run on the JVM): an in-memory store per configuration
 * that really stores, queries, updates and deletes the app's objects. Objects put in are copied;
 * the stored copies are the managed objects. Live results and listeners hear of each committed
 * write. Transactions are not isolated: writes are visible at once, and a cancelled transaction is
 * not rolled back.
 */
public class Realm {
    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();
    private boolean closed;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration);
        synchronized (store) {
            store.openRealms.add(this);
        }
    }

    public static synchronized void init(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /** Empties the store of the configuration, as deleting its file would. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    RealmStore store() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isEmpty() {
        checkOpen();
        return store.isEmpty();
    }

    public void close() {
        closed = true;
        synchronized (store) {
            store.openRealms.remove(this);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---- writes ----

    public void beginTransaction() {
        checkOpen();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        inTransaction = false;
        store.notifyCommitted();
    }

    /** Ends the transaction; what it already wrote stays (the store keeps no undo log). */
    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    /** Runs the write on a background thread; the callbacks come on the main thread. */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        final Handler main = new Handler(Looper.getMainLooper());
        final RealmConfiguration config = configuration;
        return new RealmAsyncTask(ASYNC.submit(new Runnable() {
            @Override
            public void run() {
                Realm background = Realm.getInstance(config);
                try {
                    background.executeTransaction(transaction);
                    if (onSuccess != null) {
                        main.post(onSuccess::onSuccess);
                    }
                } catch (final Throwable e) {
                    if (onError != null) {
                        main.post(() -> onError.onError(e));
                    }
                } finally {
                    background.close();
                }
            }
        }));
    }

    /** A new managed object of the class (with no primary key). */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        if (RealmStore.primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = newInstance(clazz);
        store.insert(object);
        return object;
    }

    /** A new managed object with the given primary key; the key must not be taken. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        java.lang.reflect.Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
        }
        if (store.findByPrimaryKey(clazz, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        RealmStore.set(object, pk.getName(), primaryKeyValue);
        store.insert(object);
        return object;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /** Stores a copy of the object and returns the stored copy; a primary key must not be taken. */
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (RealmObject.isManaged(object)) {
            return object;
        }
        java.lang.reflect.Field pk = RealmStore.primaryKey(object.getClass());
        if (pk != null && store.findByPrimaryKey(object.getClass(), RealmStore.get(object, pk)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + RealmStore.get(object, pk));
        }
        E copy = RealmStore.copy(object);
        store.insert(copy);
        return copy;
    }

    /**
     * Stores the object: the stored object with the same primary key takes its values, else a copy
     * is added. A managed object is already stored and is returned as it is.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (RealmObject.isManaged(object)) {
            store.markChanged();
            return object;
        }
        java.lang.reflect.Field pk = RealmStore.primaryKey(object.getClass());
        if (pk == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        @SuppressWarnings("unchecked")
        E existing = (E) store.findByPrimaryKey(object.getClass(), RealmStore.get(object, pk));
        if (existing != null) {
            RealmStore.copyFields(object, existing);
            store.markChanged();
            return existing;
        }
        E copy = RealmStore.copy(object);
        store.insert(copy);
        return copy;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> out = new ArrayList<>();
        for (E e : objects) {
            out.add(copyToRealmOrUpdate(e, flags));
        }
        return out;
    }

    /** Stores the object like copyToRealmOrUpdate (or copyToRealm without a primary key). */
    public void insertOrUpdate(RealmModel object) {
        if (RealmStore.primaryKey(object.getClass()) == null) {
            copyToRealm(object);
        } else {
            copyToRealmOrUpdate(object);
        }
    }

    /** An unmanaged copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.copy(object);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.clear(clazz);
    }

    public void deleteAll() {
        checkOpen();
        store.clearAll();
    }

    /** Nothing is pending in memory: every write is already visible. */
    public void refresh() {
        checkOpen();
    }

    // ---- listeners ----

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    void notifyListeners() {
        for (RealmChangeListener<Realm> l : new ArrayList<>(listeners)) {
            l.onChange(this);
        }
    }
}
