package com.qualeno.member.api

import android.os.Bundle
import io.reactivex.Observable

/**
 * The member area's call that the VIP article card (TodaySubView) makes: receiving the free paid
 * articles listed under "articleList" (ReceiveFreeArticlesRequest); it gives the server's answer.
 */
class MemberApi(private val params: Bundle) {
    fun receiveFreeArticle(): Observable<String> = ReceiveFreeArticlesRequest(params).toObservable()
}
