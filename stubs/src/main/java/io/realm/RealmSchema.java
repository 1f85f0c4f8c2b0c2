package io.realm;

/** Stand-in for Realm: the stored classes, found by simple class name among those stored. */
public class RealmSchema {
    private final RealmStore store;
    private final java.util.Map<String, Class<?>> classes;

    RealmSchema(RealmStore store, java.util.Map<String, Class<?>> classes) {
        this.store = store;
        this.classes = classes;
    }

    public RealmObjectSchema get(String className) {
        Class<?> type = classes.get(className);
        return type == null ? null : new RealmObjectSchema(store, type);
    }
}
