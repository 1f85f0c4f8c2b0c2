/*
 * Prints the stack trace of theme push-state errors; null is ignored.
 */
package com.qualeno.find.Main.subscription

object ThemeErrorPrinter : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
