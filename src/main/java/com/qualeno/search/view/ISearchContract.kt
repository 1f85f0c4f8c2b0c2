package com.qualeno.search.view

import android.os.Parcelable

interface ISearchContract {
    /**
     * items may be empty; clearAll passes an empty list to blank the results.
     */
    fun showItems(items: List<Parcelable>?) = showData(items ?: emptyList())
    fun showErrorCode(code: Int) = showError(code)

    // The names the composite search page shows them by.
    fun showData(datas: List<Parcelable>)
    fun showError(errorCode: Int)
}
