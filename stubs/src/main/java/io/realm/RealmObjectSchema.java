package io.realm;

/**
 * Stand-in for Realm: the schema of one stored class. In memory the fields are those of the Java
 * class, so fields cannot be added or removed; a transform runs over every stored object.
 */
public class RealmObjectSchema {
    private final RealmStore store;
    private final Class<?> type;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(RealmStore store, Class<?> type) {
        this.store = store;
        this.type = type;
    }

    public boolean hasField(String fieldName) {
        return RealmStore.hasField(type, fieldName);
    }

    /** The Java class fixes the stored fields, so there is nothing to add. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }

    /** The Java class fixes the stored fields, so there is nothing to remove. */
    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object o : store.snapshot(type)) {
            function.apply(new DynamicRealmObject(o));
        }
        store.markChanged();
        return this;
    }
}
