/*
 * View that SearchResultPresenter tells whether to hide search video results.
 */
package com.qualeno.search.view

interface SearchResultView {
    fun setVideoHidden(b: Boolean)
}
