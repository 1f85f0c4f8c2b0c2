package io.realm;

/** A stand-in under the shrunk name of Realm's RealmList: it is a RealmList, with the shrunk listener members. */
public class ah<E> extends RealmList<E> {

    /** addChangeListener. */
    @SuppressWarnings("unchecked")
    public void a(v listener) {
        addChangeListener((OrderedRealmCollectionChangeListener<RealmList<E>>) listener);
    }

    /** removeChangeListener. */
    @SuppressWarnings("unchecked")
    public void b(v listener) {
        removeChangeListener((OrderedRealmCollectionChangeListener<RealmList<E>>) listener);
    }
}
