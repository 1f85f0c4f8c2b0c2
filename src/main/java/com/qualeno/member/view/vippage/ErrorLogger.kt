/*
 * Rx error consumer that prints the stack trace of any throwable it receives.
 */
package com.qualeno.member.view.vippage

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        logError(t)
    }

    private fun logError(t: Throwable) {
        t.printStackTrace()
    }
}
