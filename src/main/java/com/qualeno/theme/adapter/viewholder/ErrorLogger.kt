/*
 * Prints the stack trace of RxJava errors; accept fails its cast on any value that is not a
 * Throwable.
 */
package com.qualeno.theme.adapter.viewholder

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Any> {
    override fun accept(t: Any) {
        logError(t as Throwable)
    }
    fun logError(e:Throwable){
        e.printStackTrace()
    }
}
