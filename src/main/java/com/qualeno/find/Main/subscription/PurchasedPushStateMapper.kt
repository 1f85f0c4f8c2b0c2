/*
 * Copies push flags from a push-state response onto matching purchased entries of the list it was
 * built with. It changes those entries in place and returns the response itself unchanged.
 */
package com.qualeno.find.Main.subscription

import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.find.Main.model.PushListEntity
import com.qualeno.global.model.purchased.PurchasedEntity
import io.reactivex.functions.Function

class PurchasedPushStateMapper(private val list: List<UniqueItem>) : Function<PushListEntity, PushListEntity> {

    override fun apply(it: PushListEntity): PushListEntity {
        return it.applyPushState(list)
    }

    private fun PushListEntity.applyPushState(list: List<UniqueItem>): PushListEntity {
        // A response with no items map leaves every entry untouched.
        if (this.items == null) {
            return this
        }
        for (i in list) {
            // Only PurchasedEntity entries whose id is a key in the map are changed; all other
            // entries keep their current flag.
            if (i is PurchasedEntity &&
                    this.items.containsKey(i.id)) {
                i.is_push = this.items.getValue(i.id)
            }
        }
        return this
    }
}
