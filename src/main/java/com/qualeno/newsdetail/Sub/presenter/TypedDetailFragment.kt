/*
 * Narrows AbstractFollowPresenter to NewsDetailBaseView views without adding members.
 */
package com.qualeno.newsdetail.Sub.presenter

import com.qualeno.newsdetail.Sub.view.NewsDetailBaseView

abstract class TypedDetailFragment<T : NewsDetailBaseView> : AbstractFollowPresenter<T>()
