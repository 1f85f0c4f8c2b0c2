/*
 * Supplies a new, empty mutable list of adapter items on every call.
 */
package com.qualeno.find.Main.subscription

import com.qualeno.baseui.adapter.UniqueItem

object ArrayListFactory{
    fun createList():ArrayList<UniqueItem>{
        return ArrayList<UniqueItem>()
    }
}
