/*
 * Parcelable holder for one trend series: a color, a title, a value text and two point lists.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order, because
 * a parcel is read back by position. The companion object named CREATOR provides the creator that
 * Android looks up when it rebuilds the object.
 */
package com.qualeno.fund2.model

import android.os.Parcel
import android.os.Parcelable

/**
 * <业绩走势> 底部分页标识
 */
class ResultTrendChildEntity() : Parcelable {
    var paintColor: Int? = 0
    var title: String? = ""
    var trendValue: String? = ""
    var thousandPoints: List<ResultTrendPointEntity>? = null
    var sevenPoints: List<ResultTrendPointEntity>? = null

    constructor(parcel: Parcel) : this() {
        // writeValue records a type tag, so a null color is restored as null rather than 0.
        paintColor = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        trendValue = parcel.readString()
        // A list written as null by writeTypedList comes back as null, and a list that was present
        // comes back as a new ArrayList.
        thousandPoints = parcel.createTypedArrayList(ResultTrendPointEntity.CREATOR)
        sevenPoints = parcel.createTypedArrayList(ResultTrendPointEntity.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(paintColor)
        parcel.writeString(title)
        parcel.writeString(trendValue)
        parcel.writeTypedList(thousandPoints)
        parcel.writeTypedList(sevenPoints)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultTrendChildEntity> {
        override fun createFromParcel(parcel: Parcel): ResultTrendChildEntity {
            return ResultTrendChildEntity(parcel)
        }

        override fun newArray(size: Int): Array<ResultTrendChildEntity?> {
            return arrayOfNulls(size)
        }
    }
}
