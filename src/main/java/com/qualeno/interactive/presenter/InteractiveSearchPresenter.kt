/*
 * Submits a keyword with a key, then on the main thread asks the view to refresh its data on a
 * result or to clear it on an error.
 */
package com.qualeno.interactive.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.interactive.api.InteractiveSubmitRequest
import com.qualeno.interactive.contract.DataActions
import io.reactivex.android.schedulers.AndroidSchedulers

class InteractiveSearchPresenter : WeakHolder<DataActions>() {
    fun search(keyword: CharSequence?, key: CharSequence?) {
        val request = InteractiveSubmitRequest(keyword, key)
        request.toObservable().observeOn( AndroidSchedulers.mainThread())
            .doOnNext({
                onSearchResult(it);
            })
            .doOnError({
                onSearchError(it)
            })
            .subscribe({}, {})
    }
    private fun onSearchResult(data: String){
        getReference()?.refreshData();
    }

    private fun onSearchError( throwable: Throwable){
        getReference()?.clearData()
    }
}
