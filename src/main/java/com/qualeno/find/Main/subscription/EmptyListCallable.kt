/*
 * Supplies the starting container for the presenter's RxJava collect, creating a new empty list
 * whenever it is called.
 */
package com.qualeno.find.Main.subscription

import com.qualeno.baseui.adapter.UniqueItem
import java.util.concurrent.Callable

object EmptyListCallable : Callable<ArrayList<UniqueItem>> {
    override fun call(): ArrayList<UniqueItem> {
        return ArrayListFactory.createList()
    }
}
