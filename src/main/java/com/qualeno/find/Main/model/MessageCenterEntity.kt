/*
 * Parcelable message-center record with push time, content, push type and title; both directions
 * use the order content, push_time, push_type, title.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable

class MessageCenterEntity() : Parcelable {
    var push_time: Long? = 0L
    var content: String? = null
    var push_type: String? = null
    var title: String? = null

    constructor(parcel: Parcel?) : this() {
        content = parcel?.readString()
        push_time = parcel?.readLong()
        push_type = parcel?.readString()
        title = parcel?.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        // A null push_time is written as 0, so it comes back from a parcel as 0 rather than null.
        parcel.writeLong(push_time?:0L)
        parcel.writeString(push_type)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageCenterEntity> {
        override fun createFromParcel(parcel: Parcel): MessageCenterEntity {
            return MessageCenterEntity(parcel)
        }

        override fun newArray(size: Int): Array<MessageCenterEntity?> {
            return arrayOfNulls(size)
        }
    }
}
