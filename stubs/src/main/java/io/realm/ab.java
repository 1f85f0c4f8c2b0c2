package io.realm;

import android.content.Context;

/**
 * A stand-in under the shrunk name of Realm (the class), handing on to it: an ab is a Realm, with
 * the shrunk members the download Realm manager calls.
 */
public class ab extends Realm {

    ab(RealmConfiguration configuration) {
        super(configuration);
    }

    /** init. */
    public static void a(Context context) {
        init(context);
    }

    /** setDefaultConfiguration. */
    public static void d(RealmConfiguration configuration) {
        setDefaultConfiguration(configuration);
    }

    /** getDefaultInstance. */
    public static ab y() {
        return c(getDefaultConfiguration());
    }

    /** Realm.Transaction, run on an ab. */
    public interface b extends Transaction {
        void execute(ab realm);

        @Override
        default void execute(Realm realm) {
            execute((ab) realm);
        }
    }

    /** executeTransaction. */
    public void a(b transaction) {
        executeTransaction(transaction);
    }

    /** getDefaultConfiguration. */
    public static RealmConfiguration z() {
        return getDefaultConfiguration();
    }

    /** getInstance. */
    public static ab c(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new ab(configuration);
    }

    /** isClosed. */
    public boolean t() {
        return isClosed();
    }

    /** removeAllChangeListeners. */
    public void B() {
        removeAllChangeListeners();
    }
}
