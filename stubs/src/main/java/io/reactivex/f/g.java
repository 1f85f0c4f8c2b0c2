package io.reactivex.f;

import io.reactivex.functions.Consumer;

/** A stand-in under the shrunk name of RxJava 2's Consumer: it is one, so RxJava takes it as it is. */
public interface g<T> extends Consumer<T> {
}
