package com.qualeno.liveroom.livetext.model

/** Supplies a new, empty list on each call. */
internal object EmptyListFactory : () -> ArrayList<Any> {

    /**
     * Each call returns a new list, so callers never share or change a common instance.
     */
    override operator fun invoke(): ArrayList<Any> {
        return ArrayList()
    }
}
