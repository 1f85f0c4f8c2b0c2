/*
 * Holds one purchased theme as a mutable bean that can be passed between Android components as a
 * Parcel. The parcel constructor reads fields in the same order that writeToParcel writes them,
 * and CREATOR sends unparcelling to that constructor.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.global.model.news.child.PremiumProductEntity

class PurchasedThemeEntity() : Parcelable, UniqueItem {

    /**
     * For id "42" this returns "theme42"; a null id gives "themenull", because string
     * concatenation prints null.
     */
    override fun getUniqueId(): String {
        return "theme" + id
    }
    /**
     * A Parcel carries no field names, so reads must match writeToParcel call for call; moving one
     * field on either side shifts every later read. With a null parcel each safe call yields null,
     * so fields declared with 0, false or "" defaults become null.
     */
    constructor(parcel: Parcel?) : this() {
        content_count = parcel?.readString()
        description = parcel?.readString()
        // readValue pairs with writeValue, so a null Int comes back as null rather than 0.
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
        // These use readLong and readInt because the writer never stores null for these two
        // fields.
        end_time_timestamp = parcel?.readLong()
        period = parcel?.readInt()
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
        // A null end time is written as the current time in seconds. For example, a clock reading
        // of 5000 ms writes 5, so the copy never sees null. A null period is written as 0.
        parcel.writeLong(end_time_timestamp?:System.currentTimeMillis()/1000)
        parcel.writeInt(period?:0)
    }

    override fun describeContents(): Int {
        return 0
    }

    var product: PremiumProductEntity?=null

    var end_time_timestamp:Long?=null

    var wits_kol_id:Int?=0

    var wits_kol_name:String?=""

    var vip_discount:String?=""

    var is_followed:Boolean ?= false

    var is_priced:Boolean ?=false

    var is_push:Boolean? = false

    var content_count:String?=null

    /**
     * expired is not written to the parcel, so an unparcelled copy starts at false.
     */
    var expired = false

    var id:String?=null

    var uri:String?=null

    var fixed_followed_count:Int?=0

    var follower_count:Int?=0

    var image_url:String?=null

    var description:String?=null

    var image_uri:String?=null

    var period:Int?=0

    var status:String?=null

    var title:String?=null

    var today_update_count:Int?=0

    var theme_type:String?=null

    var updated_at:Long?=0

    var url:String?=null



    /**
     * newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<PurchasedThemeEntity> {
        override fun createFromParcel(parcel: Parcel): PurchasedThemeEntity {
            return PurchasedThemeEntity(parcel)
        }

        override fun newArray(size: Int): Array<PurchasedThemeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
