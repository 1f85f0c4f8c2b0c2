package io.realm;

/** A stand-in under the shrunk name of Realm's ImportFlag, handing on to it (Realm.b unwraps it). */
public enum n {
    CHECK_SAME_VALUES_BEFORE_SET(ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);

    final ImportFlag flag;

    n(ImportFlag flag) {
        this.flag = flag;
    }
}
