package io.realm;

/** Stand-in for Realm: a stored object read and written by field name. */
public class DynamicRealmObject {
    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    public String getString(String fieldName) {
        return (String) RealmStore.get(object, fieldName);
    }

    public void set(String fieldName, Object value) {
        RealmStore.set(object, fieldName, value);
    }
}
