/*
 * Maps a purchase type to its entity class: "theme" and "topic" have classes, while null or any
 * other string gives null.
 */
package com.qualeno.find.Main.purchase

import com.qualeno.find.Main.model.PurchasedThemeEntity
import com.qualeno.find.Main.model.PurchasedTopicEntity

object PurchasedEntityTypes {
    @JvmStatic
    fun classForType(type: String?): Class<*>? {
        return when (type) {
            "theme" -> PurchasedThemeEntity::class.java
            "topic" -> PurchasedTopicEntity::class.java
            else -> null
        }
    }
}
