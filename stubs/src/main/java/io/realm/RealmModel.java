package io.realm;

/** Stand-in for Realm (in memory): marks a class whose objects Realm stores. */
public interface RealmModel {
}
