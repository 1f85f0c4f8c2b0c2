/*
 * Makes a list of premium tab entries parcelable, so it can be passed in a Bundle. Each element is
 * written and rebuilt through PremiumTabSubEntity's parcel methods.
 */
package com.qualeno.premium.sub.model

import android.os.Parcel
import android.os.Parcelable

class PremiumTabListEntity() : Parcelable {
    var items: List<PremiumTabSubEntity>? = null


    constructor(parcel: Parcel?) : this() {
        // A null parcel leaves items null, and a null list written out reads back as null.
        items = parcel?.createTypedArrayList(PremiumTabSubEntity)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PremiumTabListEntity> {
        override fun createFromParcel(parcel: Parcel): PremiumTabListEntity {
            return PremiumTabListEntity(parcel)
        }

        override fun newArray(size: Int): Array<PremiumTabListEntity?> {
            return arrayOfNulls(size)
        }
    }


}
