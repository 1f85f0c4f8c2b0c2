/*
 * Chain of responsibility: dispatch runs the first handler along the setNext links whose canHandle
 * is true; if none matches, nothing runs.
 */
package com.qualeno.newsdetail.Main.laterread

abstract class ChainHandler {

    private var next: ChainHandler? = null

    fun setNext(next: ChainHandler?) {
        this.next = next
    }

    fun getNext(): ChainHandler? {
        return next
    }

    fun dispatch() {
        if (canHandle()) {
            handle()
        } else {
            next?.dispatch()
        }
    }

    abstract fun canHandle(): Boolean

    abstract fun handle()
}
