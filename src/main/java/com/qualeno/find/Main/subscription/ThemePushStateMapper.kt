/*
 * Copies push flags from a push-state response onto matching theme entries of the list it was
 * built with. It changes those entries in place and returns the response itself unchanged.
 */
package com.qualeno.find.Main.subscription

import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.find.Main.model.PushListEntity
import com.qualeno.find.Main.model.ThemeEntity
import io.reactivex.functions.Function

class ThemePushStateMapper(private val list: List<UniqueItem>) : Function<PushListEntity, PushListEntity> {

    override fun apply(it: PushListEntity): PushListEntity {
        return it.applyPushState(list)
    }

    private fun PushListEntity.applyPushState(list: List<UniqueItem>): PushListEntity {
        // A response with no items map leaves every entry untouched.
        if (this.items == null) {
            return this
        }
        for (i in list) {
            // Only ThemeEntity entries whose id is a key in the map are changed; all other entries
            // keep their current flag.
            if (i is ThemeEntity &&
                    this.items.containsKey(i.id)) {
                i.is_push = this.items.getValue(i.id)
            }
        }
        return this
    }

}
