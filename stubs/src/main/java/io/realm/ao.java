package io.realm;

/**
 * A stand-in under the shrunk name of Realm's RealmResults: it is a RealmResults (live, sorted and
 * listened to as one; every query and sort hands back one), with the shrunk members the download
 * queries call.
 */
public class ao<E> extends RealmResults<E> implements w<E> {

    ao(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        super(realm, query, sortField, sortOrder);
    }

    /** sort(field), ascending. */
    @Override
    public ao<E> a(String field) {
        return a(field, ar.ASCENDING);
    }

    /** sort(field, order). */
    public ao<E> a(String field, ar order) {
        return new ao<>(realm, query, field, order.sort);
    }

    /** addChangeListener. */
    @SuppressWarnings("unchecked")
    public void a(ae listener) {
        addChangeListener((RealmChangeListener<RealmResults<E>>) listener);
    }

    /** addChangeListener, for a collection listener. */
    @SuppressWarnings("unchecked")
    public void a(v listener) {
        addChangeListener((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener);
    }

    /** removeChangeListener. */
    @SuppressWarnings("unchecked")
    public void b(ae listener) {
        removeChangeListener((RealmChangeListener<RealmResults<E>>) listener);
    }

    /** removeChangeListener, for a collection listener. */
    @SuppressWarnings("unchecked")
    public void b(v listener) {
        removeChangeListener((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener);
    }
}
