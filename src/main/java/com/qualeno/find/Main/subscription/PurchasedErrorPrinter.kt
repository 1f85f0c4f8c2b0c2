/*
 * Prints the stack trace of purchased-item push-state errors; null is ignored.
 */
package com.qualeno.find.Main.subscription

object PurchasedErrorPrinter : io.reactivex.functions.Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
