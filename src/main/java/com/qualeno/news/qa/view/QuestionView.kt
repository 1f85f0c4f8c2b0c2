/*
 * Callbacks from QuestionPresenter for notice text, successful posts and notice-load errors.
 */
package com.qualeno.news.qa.view

interface QuestionView {
    fun showNotice(notice: String)
    fun onPosted()
    fun showError(code: Int)
}
