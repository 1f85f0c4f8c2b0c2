/*
 * Parcelable holder for a match's id and type, both nullable strings.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable

class MatchPaidEntity() : Parcelable {
    var match_id: String? = null
    var match_type: String? = null

    constructor(parcel: Parcel?) : this() {
        // Fields are read in the order writeToParcel writes them, match_id then match_type;
        // changing one order without the other swaps the values.
        match_id = parcel?.readString()
        match_type = parcel?.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(match_id)
        parcel.writeString(match_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchPaidEntity> {
        override fun createFromParcel(parcel: Parcel): MatchPaidEntity {
            return MatchPaidEntity(parcel)
        }

        override fun newArray(size: Int): Array<MatchPaidEntity?> {
            return arrayOfNulls(size)
        }
    }
}
