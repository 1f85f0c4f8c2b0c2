/*
 * Immutable chart point pairing a float value with a long time, which can be passed through a
 * Parcel. The value is written first and the time second, and the Parcel constructor reads them
 * back in that order.
 */
package com.qualeno.fund2.model

import android.os.Parcel
import android.os.Parcelable

class ResultTrendPointEntity(val value: Float, val time: Long) : Parcelable {
    constructor(source: Parcel) : this(
            source.readFloat(),
            source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(value)
        writeLong(time)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultTrendPointEntity> = object : Parcelable.Creator<ResultTrendPointEntity> {
            override fun createFromParcel(source: Parcel): ResultTrendPointEntity = ResultTrendPointEntity(source)
            override fun newArray(size: Int): Array<ResultTrendPointEntity?> = arrayOfNulls(size)
        }
    }
}
