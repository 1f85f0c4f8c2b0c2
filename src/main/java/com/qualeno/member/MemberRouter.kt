/*
 * Handles two member-centre setup steps. One registers MemberVipTabFragment in ClassFactory under
 * the member URI. The other fetches the member URL config and, on the main thread, copies three
 * URLs from it into UrlConfig.
 */
package com.qualeno.member

import com.qualeno.global.factory.ClassFactory
import com.qualeno.member.api.MemberUrlConfigRequest
import com.qualeno.member.fragment.MemberVipTabFragment
import com.qualeno.member.model.MemberUrlConfigEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

object MemberRouter {
    fun openMemberCenter() {
        ClassFactory.register("wscn://qualeno.com/member", MemberVipTabFragment::class.java)
    }

    fun loadUrlConfig() {
        MemberUrlConfigRequest().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(UrlConfigConsumer)
            .subscribe({ }, { })
    }

    private object UrlConfigConsumer : Consumer<MemberUrlConfigEntity?> {
        override fun accept(t: MemberUrlConfigEntity?) {
            // A null entity throws at !!, which ends up in the empty error handler.
            applyUrlConfig(t!!)
        }

        fun applyUrlConfig(entity: MemberUrlConfigEntity) {
            UrlConfig.prepayUrl = entity.autoPaymentUrl
            UrlConfig.integralUrl = entity.missionCenterUrl
            UrlConfig.newMembershipUrl = entity.newMemberCenterUrL
        }

    }

}
