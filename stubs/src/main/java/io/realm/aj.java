package io.realm;

/** A stand-in under the shrunk name of Realm's RealmModel: every RealmModel is one. */
public interface aj {
}
