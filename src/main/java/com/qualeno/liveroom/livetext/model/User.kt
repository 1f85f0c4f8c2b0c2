/*
 * Parcelable user record that fastjson fills from the JSON keys named on each field. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, two longs among
 * four strings, or values land in the wrong properties.
 */
package com.qualeno.liveroom.livetext.model

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import com.qualeno.global.model.RuntimeAnnotation

@RuntimeAnnotation
data class User(
    @JSONField(name = "image")
    val image: String? = "",
    @JSONField(name = "baoer_id")
    val baoerId: Long? = 0,
    @JSONField(name = "user_type")
    val userType: String? = "",
    @JSONField(name = "mobile")
    val mobile: String? = "",
    @JSONField(name = "id")
    val id: Long? = 0L,
    @JSONField(name = "display_name")
    val displayName: String? = ""
) : Parcelable {
    /**
     * Longs are read back as non-null, so a user restored from a parcel never has a null baoerId
     * or id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        // A null is written as 0, so after a round trip null and 0 cannot be told apart.
        parcel.writeLong(baoerId ?: 0L)
        parcel.writeString(userType)
        parcel.writeString(mobile)
        parcel.writeLong(id ?: 0L)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable mechanism can find the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
