/*
 * Contract that pairs an asynchronous load driven by a Bundle with synchronous access to a list.
 */
package com.qualeno.global.callback

import android.os.Bundle
import android.os.Parcelable
import io.reactivex.Observable

/**
 * 根据参数加载数据，通过 rx 返回
 */
interface ParcelableProvider {
    fun loadParcelables(arguments: Bundle): Observable<List<Parcelable>>

    fun getParcelables(): List<Parcelable>
}
