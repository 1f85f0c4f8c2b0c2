package com.qualeno.alien.presenter

import android.os.Bundle
import com.qualeno.alien.laterread3.TabView
import com.qualeno.alien.mainconfig.AppUdataReportRequest
import com.qualeno.alien.model.AppUdataEntity
import com.qualeno.alien.model.MainTabRegistry
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.rpc.RequestCallback

/**
 * The main screen's data besides its tabs: the app state report, whose answer counts the premium
 * articles not read since the member tab was last opened (the member tab's tag), and the user
 * tab's tag for unread messages.
 */
class MainPresenter : WeakHolder<TabView>() {

    fun loadMainData() {
        AppUdataReportRequest(object : RequestCallback<AppUdataEntity> {
            override fun onSuccess(result: AppUdataEntity?, isCache: Boolean) {
                val index = MainTabRegistry.getInstance().indexOfTabUrl(MEMBER_TAB_URL)
                getReference()?.updateTabTagVisibility(index, result?.unread_article_count ?: 0)
            }

            override fun onFailure(code: Int, message: String?) {}
        }, Bundle(), 0).start()
    }

    /** Tells the server when the member tab was opened (seconds), which zeroes its unread count. */
    fun onPremiumTabViewed() {
        val bundle = Bundle()
        bundle.putLong("press_premium_tab", System.currentTimeMillis() / 1000)
        AppUdataReportRequest(object : RequestCallback<AppUdataEntity> {
            override fun onSuccess(result: AppUdataEntity?, isCache: Boolean) {}

            override fun onFailure(code: Int, message: String?) {}
        }, bundle, 1).start()
    }

    /** The user tab carries a tag while the stored unread message count is positive. */
    fun checkUserTabTag() {
        val index = MainTabRegistry.getInstance().indexOfTabUrl(USER_TAB_URL)
        getReference()?.updateTabTagVisibility(index, PreferenceUtils.getInt(UNREAD_MESSAGES_KEY, 0))
    }

    companion object {
        const val MEMBER_TAB_URL = "wscn://qualeno.com/member"
        const val USER_TAB_URL = "wscn://qualeno.com/user"
        /** Where the user tab stores its unread message count. */
        const val UNREAD_MESSAGES_KEY = "tab_tag_find_num"
    }
}
