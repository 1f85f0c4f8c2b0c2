/*
 * Holds two nullable strings for a VIP entry and passes them through a Parcel. writeToParcel
 * writes vipString then vipUri, and the Parcel constructor reads them back in the same order.
 * Changing one order without the other would swap the fields. The companion CREATOR is the static
 * field Android looks up to rebuild instances.
 */
package com.qualeno.order.model.price

import android.os.Parcel
import android.os.Parcelable

class ConfirmOrderVipEntity() : Parcelable {
    var vipString: String? = null
    var vipUri: String? = null
    constructor(parcel: Parcel) : this() {
        vipString = parcel.readString()
        vipUri = parcel.readString()
    }

    class VipCreator: Parcelable.Creator<ConfirmOrderVipEntity> {
        override fun createFromParcel(parcel: Parcel): ConfirmOrderVipEntity {
            return parseEntity(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmOrderVipEntity?> {
            return newEntityArray(size)
        }

        fun parseEntity(parcel: Parcel): ConfirmOrderVipEntity = ConfirmOrderVipEntity(parcel)

        /**
         * The returned array holds only nulls, as the Parcelable.Creator contract expects.
         */
        fun newEntityArray(size: Int): Array<ConfirmOrderVipEntity?> = arrayOfNulls(size)
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vipString)
        parcel.writeString(vipUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = VipCreator()
    }
}
