package io.realm;

/**
 * Stand-in for Realm's base class of stored objects (in memory). An object is managed while the
 * store holds it; it stops being valid once deleted.
 */
public abstract class RealmObject implements RealmModel {
    /** Set once the object is deleted from its store. */
    private transient boolean deleted;

    public final boolean isManaged() {
        return isManaged(this);
    }

    /** Unmanaged objects are always valid; a managed one is valid until it is deleted. */
    public final boolean isValid() {
        return isValid(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        RealmStore store = RealmStore.ownerOf(this);
        if (store == null) {
            throw new IllegalArgumentException("Only managed objects can have listeners.");
        }
        store.addObjectListener(this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        RealmStore store = RealmStore.ownerOf(this);
        if (store != null) {
            store.removeObjectListener(this, listener);
        }
    }

    public final void removeAllChangeListeners() {
        RealmStore store = RealmStore.ownerOf(this);
        if (store != null) {
            store.removeObjectListeners(this);
        }
    }

    public static boolean isManaged(RealmModel object) {
        return RealmStore.ownerOf(object) != null;
    }

    public static boolean isValid(RealmModel object) {
        return object != null && !(object instanceof RealmObject && ((RealmObject) object).deleted);
    }

    public static void deleteFromRealm(RealmModel object) {
        RealmStore store = RealmStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(object);
        store.removeObjectListeners(object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).deleted = true;
        }
    }
}
