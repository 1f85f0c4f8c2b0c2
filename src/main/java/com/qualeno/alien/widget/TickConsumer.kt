/*
 * A single shared interval consumer: it ignores the tick value and calls dismiss on
 * AlienDataStore.laterRead.
 */
package com.qualeno.alien.widget

import com.qualeno.alien.laterread2.AlienDataStore
import io.reactivex.functions.Consumer

internal class TickConsumer private constructor(): Consumer<Any?> {
    companion object {
        val instance = TickConsumer()
    }

    override fun accept(t: Any?) {
        onTick(t as Long?)

    }


    fun onTick(aLong: Long?) {

        AlienDataStore.laterRead.dismiss()
    }
}
