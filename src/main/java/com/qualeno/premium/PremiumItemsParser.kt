/*
 * Turns a type tag and a JSON string into a Parcelable model for premium pages. For "lifemall" and
 * "hori_entry_v2", parseEntity reads the array straight into entity lists with fastjson. Any other
 * type goes through parseTabItems, which reads each array element by hand and decodes its
 * "resource" field into the class that resolveResourceClass picks from "resource_type". Ad
 * resources are passed to AdLoader while they are parsed. PremiumItemsParser exposes the same two
 * functions under other names.
 */
package com.qualeno.premium

import android.os.Parcelable
import com.alibaba.fastjson.JSON
import com.qualeno.advertisement.resource.AdLoader
import com.qualeno.premium.sub.model.LifeRealChannelListEntity
import com.qualeno.premium.sub.model.LifeRealEntity
import com.qualeno.premium.sub.model.PremiumHorizonEntity
import com.qualeno.premium.sub.model.PremiumTabListEntity
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumThemeEntity
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity
import com.qualeno.premium.sub.model.paytab.child.TabEntity
import org.json.JSONArray

/**
 * item 解析
 */
fun parseEntity(type: String?, itemData: String?): Parcelable? {
    // Every branch assigns model, so a null or unknown type still yields a PremiumTabListEntity.
    var model: Parcelable?
    when (type) {
        "lifemall" -> {
            val mTabEntity = LifeRealChannelListEntity()
            mTabEntity.physicals = JSON.parseArray(itemData, LifeRealEntity::class.java)
            model = mTabEntity
        }
        "hori_entry_v2" -> {
            val paidTabListEntity = PremiumHorizonEntity()
            paidTabListEntity.hori_entry = JSON.parseArray(itemData, TabEntity::class.java)
            model = paidTabListEntity
        }
        else -> {
            val itemEntity = PremiumTabListEntity()
            itemEntity.items = parseTabItems(itemData)
            model = itemEntity
        }
    }
    return model
}

/**
 * 付费界面容器标签tab解析
 */
private fun parseTabItems(data: String?): MutableList<PremiumTabSubEntity> {
    val items = ArrayList<PremiumTabSubEntity>()
    try {
        // Any exception is caught below, so malformed or null data returns the items added before
        // the failure, or an empty list.
        val jsonArray = JSONArray(data)
        // For example, an array of 3 elements gives i = 0, 1 and 2.
        for (i in 0..jsonArray.length() - 1) {
            // A non-object element gives a null obj, and the safe calls then leave the title and
            // type null instead of throwing.
            val obj = jsonArray.optJSONObject(i)
            val item = PremiumTabSubEntity()
            item.resource_title = obj?.optString("resource_title", "")
            item.resource_type = obj?.optString("resource_type", "")
            // The parsed object is kept only if it is a Parcelable; otherwise resource becomes
            // null.
            item.resource = JSON.parseObject(obj?.optString("resource", ""), resolveResourceClass(item.resource_type)) as? Parcelable?
            if (item.resource_type == "ad") {
                val podcastPurchasedTopicEntity = item.resource as? PremiumAdEntity
                if (podcastPurchasedTopicEntity != null) {
                    // The ad's id goes in with the entity, so AdLoader starts on the ad while the
                    // item is parsed, before the list is returned.
                    AdLoader.loadAndBind(podcastPurchasedTopicEntity, podcastPurchasedTopicEntity.id)
                }
            }
            items.add(item)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return items
}

/**
 * Only the three listed resource types map to a model class; any other type, or null, gives null.
 */
fun resolveResourceClass(type: String?): Class<out Any>? {
    when (type) {
        "theme" -> return PremiumThemeEntity::class.java
        "premium-topic" -> return PremiumTopicEntity::class.java
        "ad" -> return PremiumAdEntity::class.java
        else -> return null
    }
}

/**
 * The two parsers above under the names their callers use.
 */
object PremiumItemsParser {
    fun parseItems(type: String?, itemData: String?): Parcelable? = parseEntity(type, itemData)

    @JvmStatic
    fun getResourceClass(type: String?): Class<out Any>? = resolveResourceClass(type)
}
