/*
 * Contract for a named view that binds a nullable parcelable and attaches to a ViewGroup.
 */
package com.qualeno.global.callback

import android.os.Parcelable
import android.view.ViewGroup

interface ParcelableView {
    fun getName(): String?

    fun bindData(parcelable: Parcelable?)

    fun attachTo(group: ViewGroup)
}
