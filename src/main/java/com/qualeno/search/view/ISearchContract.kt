package com.qualeno.search.view

import android.os.Parcelable

interface ISearchContract {
    /**
     * items may be empty; clearAll passes an empty list to blank the results.
     */
    fun showItems(items: List<Parcelable>?)
    fun showErrorCode(code: Int)
}
