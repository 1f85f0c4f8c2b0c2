/*
 * A footer item for a search channel that carries a count, a channel key and an optional route.
 * Being Parcelable, it can move between components. Through the SearchHeaderInfo methods, list
 * code gets the view holder class to build and a stable id for the item.
 */
package com.qualeno.global.model

import android.os.Parcel
import android.os.Parcelable
import com.qualeno.global.callback.SearchHeaderInfo
import com.qualeno.global.holder.SearchFooterViewHolder

class SearchFooterEntity : SearchHeaderInfo, Parcelable {
    var count: Int = 0
    var chl: String = ""

    constructor()

    /**
     * count, chl and fragmentRouter cross the parcel and are read back in the order they were
     * written.
     */
    constructor(parcel: Parcel) {
        count = parcel.readInt()
        chl = parcel.readString() ?: ""
        fragmentRouter = parcel.readString()
    }

    override fun getHolderClass(): Class<*> {
        return SearchFooterViewHolder::class.java
    }

    override fun getSearchHeaderId(): Long {
        // The id comes only from chl, so two footers for the same channel share an id whatever
        // their count.
        return Math.abs(chl.hashCode()).toLong()
    }

    override fun getChannel(): String {
        return chl
    }

    /**
     * This is declared after the parcel constructor, but it is set to null before that
     * constructor's body runs, so the value read from the parcel is kept.
     */
    var fragmentRouter: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(chl)
        parcel.writeString(fragmentRouter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchFooterEntity> {
        override fun createFromParcel(parcel: Parcel): SearchFooterEntity {
            return SearchFooterEntity(parcel)
        }

        override fun newArray(size: Int): Array<SearchFooterEntity?> {
            return arrayOfNulls(size)
        }
    }
}
