/*
 * Represents one article item of a VIP update stream, carried between Android components as a
 * Parcelable and identified to a list adapter by its id through UniqueItem. Its fields are filled
 * from outside. getViewType and getContentType classify the item by the argType values in
 * content_args, and getUrl chooses which link to open. isRead stays false, or keeps its parceled
 * value, until initIsRead looks it up through PageTracker. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.global.preferences.PageTracker

class VipUpdateStreamArticleEntity() : Parcelable, UniqueItem {
    var content_args: ArrayList<ContentArgEntity>? = null
    var content_preview: String? = null
    var content_short: String? = null
    var display_time: Long? = 0L
    var id: String? = null
    var image_uri: String? = null
    var is_priced: Boolean? = false
    var is_paid: Boolean? = false
    var related_topics: ArrayList<RelatedTopicEntity>? = null
    var title: String? = null
    var uri: String? = null
    var vip_uri: String? = null
    var source_name: String? = null
    var use_default_image: Boolean? = false
    var source_uri: String? = null

    /**
     * 是否已读
     */
    var isRead: Boolean = false

    /**
     * Prefers vip_uri and falls back to uri. It returns "" when both are null or empty.
     * TextUtils.isEmpty treats null as empty, so the !! is only reached on a non-null value.
     */
    fun getUrl(): String {
        if (!TextUtils.isEmpty(vip_uri)) {
            return vip_uri!!
        } else if (!TextUtils.isEmpty(uri)) {
            return uri!!
        } else {
            return ""
        }
    }

    /**
     * The read state is keyed by uri, not by vip_uri or id. When uri is null or empty, isRead is
     * left as it was.
     */
    fun initIsRead() {
        if (!TextUtils.isEmpty(uri)) {
            isRead = PageTracker.isItemRead("readed_news_list.pref", uri!!)
        }
    }

    /**
     * Fields are read in the same order writeToParcel writes them, so any change in one must be
     * mirrored in the other. A null parcel leaves every field null except isRead, which becomes
     * false, and display_time, which becomes null rather than 0.
     */
    constructor(parcel: Parcel?) : this() {
        content_args = parcel?.createTypedArrayList(ContentArgEntity.CREATOR)
        content_preview = parcel?.readString()
        content_short = parcel?.readString()
        // writeValue and readValue keep a null Long or Boolean through the round trip. The as?
        // cast gives null if the stored value has another type.
        display_time = parcel?.readValue(Long::class.java.classLoader) as? Long
        id = parcel?.readString()
        image_uri = parcel?.readString()
        is_priced = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        is_paid = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        related_topics = parcel?.createTypedArrayList(RelatedTopicEntity.CREATOR)
        title = parcel?.readString()
        uri = parcel?.readString()
        vip_uri = parcel?.readString()
        source_name = parcel?.readString()
        use_default_image = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean
        source_uri = parcel?.readString()
        isRead = parcel?.readValue(Boolean::class.java.classLoader) as? Boolean ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(content_args)
        parcel.writeString(content_preview)
        parcel.writeString(content_short)
        parcel.writeValue(display_time)
        parcel.writeString(id)
        parcel.writeString(image_uri)
        parcel.writeValue(is_priced)
        parcel.writeValue(is_paid)
        parcel.writeTypedList(related_topics)
        parcel.writeString(title)
        parcel.writeString(uri)
        parcel.writeString(vip_uri)
        parcel.writeString(source_name)
        parcel.writeValue(use_default_image)
        parcel.writeString(source_uri)
        parcel.writeValue(isRead)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getUniqueId(): String? {
        return id
    }

    /**
     * The first arg with argType 2 or 1 decides the result: 2 gives 4 and 1 gives 5, while other
     * types are skipped. For argTypes [3, 1, 2] the result is 5. With no such arg the result is 1.
     */
    fun getViewType(): Int {
        val args = content_args
        if (args != null && args.isNotEmpty()) {
            for (entity in args) {
                if (entity.argType == 2) {
                    return 4
                } else if (entity.argType == 1) {
                    return 5
                }
            }
        }
        return 1
    }

    /**
     * Returns the first arg whose argType matches, or null if there is none or the list is null.
     */
    fun getArgByType(type: Int): ContentArgEntity? {
        val args = content_args ?: return null
        for (entity in args) {
            if (entity.argType == type) {
                return entity
            }
        }
        return null
    }

    fun getTopicEntity(): RelatedTopicEntity? {
        // A null or empty list yields null.
        return related_topics?.firstOrNull()
    }

    /**
     * Unlike getViewType, a 2 anywhere in the list wins; otherwise the result is 1 if any 1 is
     * present, else 0. For [1, 2] this returns 2, where getViewType returns 5.
     */
    fun getContentType(): Int {
        val args = content_args ?: return 0
        var type = 0
        for (entity in args) {
            if (entity.argType == 2) {
                return entity.argType
            } else if (entity.argType == 1) {
                type = entity.argType
            }
        }
        return type

    }

    /**
     * Parcelable looks up a static CREATOR, which this named companion object provides; it
     * rebuilds each item through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<VipUpdateStreamArticleEntity> {
        override fun createFromParcel(parcel: Parcel): VipUpdateStreamArticleEntity {
            return VipUpdateStreamArticleEntity(parcel)
        }

        override fun newArray(size: Int): Array<VipUpdateStreamArticleEntity?> {
            return arrayOfNulls(size)
        }
    }

}
