/*
 * Wraps a purchased resource of any Parcelable type with its resource_type tag, so mixed purchase
 * items can travel through parcels and feed a diffing adapter.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.baseui.adapter.IDifference
import com.qualeno.find.Main.purchase.PurchasedEntityTypes

class PurchasedTabSubEntity() : Parcelable, IDifference {
    var resource_type: String? = null
    var resource: Parcelable? = null

    constructor(parcel: Parcel?) : this() {
        this.resource_type = parcel?.readString()
        // The tag is read first because classForType maps it to the class whose loader unparcels
        // resource; writeToParcel keeps that order.
        this.resource = parcel?.readParcelable( PurchasedEntityTypes.classForType(this.resource_type)?.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.resource_type)
        parcel.writeParcelable(this.resource, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchasedTabSubEntity> {
        override fun createFromParcel(parcel: Parcel): PurchasedTabSubEntity {
            return PurchasedTabSubEntity(parcel)
        }

        override fun newArray(size: Int): Array<PurchasedTabSubEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun getUniqueId(): String? {
        // IDifference resources supply their own id; otherwise the tag is the id, so such items of
        // one type share it.
        return if (resource is IDifference) (resource as IDifference).uniqueId else resource_type
    }
}
