/*
 * Represents one live item of a VIP update stream, following the same Parcelable and UniqueItem
 * pattern as the article entity. It has no read-state or URL logic. Its view type depends only on
 * is_priced. The Parcel constructor and writeToParcel share one field order, which starts with id
 * and differs from the declaration order.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.global.model.LiveReadingEntity

class VipUpdateStreamLiveEntity() : Parcelable, UniqueItem {
    var content: String? = null
    var content_more: String? = null
    var content_text: String? = null
    /**
     * Defaults to null, whereas the article entity's display_time defaults to 0L.
     */
    var display_time: Long? = null
    var id: String? = null
    var image_uris: ArrayList<String>? = null
    var is_priced: Boolean? = false
    var is_paid: Boolean? = false
    var live_reading: LiveReadingEntity? = null
    var title: String? = null

    /**
     * Must stay in step with writeToParcel field by field. A null parcel leaves every field null.
     */
    constructor(parcel: Parcel?) : this() {
        id = parcel?.readString()
        content = parcel?.readString()
        content_text = parcel?.readString()
        content_more = parcel?.readString()
        display_time = parcel?.readValue(Long::class.java.classLoader) as? Long
        title = parcel?.readString()
        is_priced = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        is_paid = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        image_uris = parcel?.createStringArrayList()
        // Uses LiveReadingEntity's class loader to rebuild it. A null live_reading written by
        // writeParcelable is read back as null.
        live_reading = parcel?.readParcelable<LiveReadingEntity>(LiveReadingEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(content)
        parcel.writeString(content_text)
        parcel.writeString(content_more)
        parcel.writeValue(display_time)
        parcel.writeString(title)
        parcel.writeValue(is_priced)
        parcel.writeValue(is_paid)
        parcel.writeStringList(image_uris)
        parcel.writeParcelable(live_reading, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getUniqueId(): String? {

        return id
    }

    /**
     * Returns 3 only when is_priced is true; false or null gives 2. Neither value overlaps the
     * article entity's 1, 4 or 5.
     */
    fun getViewType(): Int {
        return if (is_priced == true) 3 else 2
    }


    companion object CREATOR : Parcelable.Creator<VipUpdateStreamLiveEntity> {
        override fun createFromParcel(parcel: Parcel): VipUpdateStreamLiveEntity {
            return VipUpdateStreamLiveEntity(parcel)
        }

        override fun newArray(size: Int): Array<VipUpdateStreamLiveEntity?> {
            return arrayOfNulls(size)
        }
    }

}
