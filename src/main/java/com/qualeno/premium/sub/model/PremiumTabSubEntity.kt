/*
 * One titled, typed entry of a premium tab that carries any parcelable resource. Reading it back
 * depends on PremiumItemsParser mapping resource_type to a class whose loader can rebuild the
 * resource, so the type and the resource travel together. getUniqueId supplies the key used for
 * list diffing.
 */
package com.qualeno.premium.sub.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.baseui.adapter.IDifference
import com.qualeno.premium.PremiumItemsParser

class PremiumTabSubEntity : Parcelable, IDifference {
    var resource_title: String?
    var resource_type: String?
    var resource: Parcelable?

    constructor() {
        resource_title = null
        resource_type = null
        resource = null
    }

    constructor(parcel: Parcel?) : this() {
        resource_title = parcel?.readString()
        resource_type = parcel?.readString()
        // the class loader of the resource is resolved from its type
        resource = parcel?.readParcelable((PremiumItemsParser.getResourceClass(resource_type)?.classLoader))
    }

    /**
     * The write order of title, type, then resource must match the constructor's read order, and
     * the type must come before the resource that it resolves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resource_title)
        parcel.writeString(resource_type)
        parcel.writeParcelable(resource, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getUniqueId(): String {
        if (resource is IDifference) {
            return (resource as IDifference).getUniqueId()
        }
        // Concatenation renders a null as text, so type "book" with a null title gives "booknull".
        return resource_type + resource_title
    }

    companion object CREATOR : Parcelable.Creator<PremiumTabSubEntity> {
        override fun createFromParcel(parcel: Parcel): PremiumTabSubEntity {
            return PremiumTabSubEntity(parcel)
        }

        override fun newArray(size: Int): Array<PremiumTabSubEntity?> {
            return arrayOfNulls(size)
        }
    }
}
