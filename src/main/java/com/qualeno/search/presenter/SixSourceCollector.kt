/*
 * Rx consumer that casts every emitted value to a Parcelable list and adds it to the shared target
 * list.
 */
package com.qualeno.search.presenter

import android.os.Parcelable
import io.reactivex.functions.Consumer

internal class SixSourceCollector<T>(private val target:ArrayList<Parcelable>) : Consumer<Any> {

    override fun accept(o: Any?) {
        this.appendItems((o as List<Parcelable>))
    }

    fun appendItems(items: List<Parcelable>) {
        target.addAll(items)
    }
}
