/*
 * Holds one premium theme's fields and carries them across Android Parcels. writeToParcel and the
 * Parcel constructor handle the fields in the same fixed order. A field added or moved in one must
 * be matched in the other, or every later read lands on the wrong value. The CREATOR companion
 * rebuilds instances through that constructor, and getUniqueId gives list adapters a key built
 * from the id.
 */
package com.qualeno.premium.sub.model.paytab

import android.os.Parcel
import android.os.Parcelable

import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.global.model.news.child.PremiumProductEntity

class PremiumThemeEntity() : Parcelable, UniqueItem {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var follower_count: Int? = 0

    var fixed_followed_count: Int? = 0
    var uri: String? = null
    var url: String? = null
    var is_followed: Boolean? = false
    var is_push: Boolean? = false
    var status: String? = null

    var is_priced: Boolean? = false
    var content_count: String? = null
    var theme_type: String? = null
    var image_uri: String? = null
    var image_url: String? = null
    var updated_at: Long? = 0
    var today_update_count: Int? = 0

    var product: PremiumProductEntity? = null
    var wits_kol_id: Int? = 0
    var wits_kol_name: String? = ""

    var vip_discount: String? = ""

    var end_time_timestamp: Long? = null

    /**
     * A null parcel leaves every field null, including those that otherwise default to 0, false or
     * an empty string. Boxed fields are read with readValue and a safe cast, so a null written by
     * writeValue comes back as null.
     */
    constructor(parcel: Parcel?) : this() {
        content_count = parcel?.readString()
        description = parcel?.readString()
        fixed_followed_count = parcel?.readValue(Int::class.java.classLoader) as? Int
        follower_count = parcel?.readValue(Int::class.java.classLoader) as? Int
        id = parcel?.readString()
        image_uri = parcel?.readString()
        image_url = parcel?.readString()
        is_followed = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        is_priced = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        is_push = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        product = parcel?.readParcelable(PremiumProductEntity::class.java.classLoader)
        status = parcel?.readString()
        theme_type = parcel?.readString()
        title = parcel?.readString()
        today_update_count = parcel?.readValue(Int::class.java.classLoader) as? Int
        updated_at = parcel?.readValue(Long::class.java.classLoader) as? Long
        uri = parcel?.readString()
        url = parcel?.readString()
        wits_kol_id = parcel?.readValue(Int::class.java.classLoader) as? Int
        wits_kol_name = parcel?.readString()
        vip_discount = parcel?.readString()
        // Read with readLong, which is non-null, so after a round trip this field is never null,
        // even if it was null before writing.
        end_time_timestamp = parcel?.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content_count)
        parcel.writeString(description)
        parcel.writeValue(fixed_followed_count)
        parcel.writeValue(follower_count)
        parcel.writeString(id)
        parcel.writeString(image_uri)
        parcel.writeString(image_url)
        parcel.writeValue(is_followed)
        parcel.writeValue(is_priced)
        parcel.writeValue(is_push)
        parcel.writeParcelable(product, flags)
        parcel.writeString(status)
        parcel.writeString(theme_type)
        parcel.writeString(title)
        parcel.writeValue(today_update_count)
        parcel.writeValue(updated_at)
        parcel.writeString(uri)
        parcel.writeString(url)
        parcel.writeValue(wits_kol_id)
        parcel.writeString(wits_kol_name)
        parcel.writeString(vip_discount)
        // without an end time, the current time in seconds is written
        parcel.writeLong(end_time_timestamp ?: System.currentTimeMillis() / 1000)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs.
     * createEntity and createArray do the actual work.
     */
    companion object CREATOR : Parcelable.Creator<PremiumThemeEntity> {
        override fun createFromParcel(parcel: Parcel): PremiumThemeEntity {
            return createEntity(parcel)
        }

        override fun newArray(size: Int): Array<PremiumThemeEntity?> {
            return createArray(size)
        }

        fun createEntity(parcel: Parcel): PremiumThemeEntity {
            return PremiumThemeEntity(parcel)
        }

        fun createArray(size: Int): Array<PremiumThemeEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun getUniqueId(): String {
        // A null id gives "themenull", so all themes without an id share one key.
        return "theme$id"
    }
}
