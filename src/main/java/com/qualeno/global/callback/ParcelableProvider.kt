package com.qualeno.global.callback

import android.os.Bundle
import android.os.Parcelable
import io.reactivex.ab

/**
 * 根据参数加载数据，通过 rx 返回
 */
interface ParcelableProvider {
    /**
     * Loads the parcelables described by the arguments and emits them through rx.
     */
    fun loadParcelables(arguments: Bundle): ab<List<Parcelable>>

    /**
     * Returns the parcelables that have already been loaded.
     */
    fun getParcelables(): List<Parcelable>
}
