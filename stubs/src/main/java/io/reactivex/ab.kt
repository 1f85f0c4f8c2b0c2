package io.reactivex

/**
 * Stand-in under the shrunk name of RxJava 2's Observable: the real class under that name.
 */
typealias ab<T> = Observable<T>
