/*
 * Holds one substitution for reply text: the placeholder text is swapped for content, with type
 * and classValue carried alongside. fastjson maps it from JSON keys, and it passes between Android
 * components as a Parcelable whose four strings are written and read in one fixed order.
 */
package com.qualeno.liveroom.livetext.model

import android.os.Parcel
import android.os.Parcelable

import com.alibaba.fastjson.annotation.JSONField
import com.qualeno.global.model.RuntimeAnnotation

@RuntimeAnnotation
data class ContentArgsItem(
    @JSONField(name = "placeholder")
    val placeholder: String? = "",
    @JSONField(name = "type")
    val type: String? = "",
    @JSONField(name = "class")
    val classValue: String? = "",
    @JSONField(name = "content")
    val content: String? = ""
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them; reordering either side alone
     * mixes up the fields.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(placeholder)
        writeString(type)
        writeString(classValue)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentArgsItem> = object : Parcelable.Creator<ContentArgsItem> {
            override fun createFromParcel(source: Parcel): ContentArgsItem = ContentArgsItem(source)
            override fun newArray(size: Int): Array<ContentArgsItem?> = arrayOfNulls(size)
        }
    }
}
