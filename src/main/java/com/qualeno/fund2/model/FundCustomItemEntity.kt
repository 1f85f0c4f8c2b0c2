/*
 * Holds three optional text values and an optional click listener for one list row, and can be
 * passed through a Parcel and identified in an adapter. The three texts are written to the parcel
 * as plain strings in left, center, right order, and the secondary constructor reads them back in
 * that same order. The listener is never written, so a copy rebuilt from a parcel always has a
 * null listener.
 */
package com.qualeno.fund2.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.qualeno.baseui.adapter.UniqueItem

/**
 *<默认的 实体类>
 */

open class FundCustomItemEntity(var leftValue: CharSequence?,
                                var centerValue: CharSequence?,
                                var rightValue: CharSequence?,
                                var onClickListener: View.OnClickListener?) : Parcelable, UniqueItem {

    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            null
    )

    override fun getUniqueId(): String {
        // The id joins all three texts, so two rows with equal texts share an id; a null left
        // value appears as the text "null".
        return leftValue.toString() + centerValue + rightValue
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // toString keeps only the characters of a CharSequence, so any styling is lost in the
        // parcel.
        writeString(leftValue?.toString())
        writeString(centerValue?.toString())
        writeString(rightValue?.toString())

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FundCustomItemEntity> = object : Parcelable.Creator<FundCustomItemEntity> {
            override fun createFromParcel(source: Parcel): FundCustomItemEntity = FundCustomItemEntity(source)
            override fun newArray(size: Int): Array<FundCustomItemEntity?> = arrayOfNulls(size)
        }
    }
}
