/*
 * Builds and shows the "more" share panel for a premium article when its button is clicked.
 * onClick takes the article from the hosting PremiumDetailFragment and turns it into a share
 * entity plus an ordered list of extra operations. It hands both to QrCodeUtils.showShareDialog
 * with two callbacks: one handles tapped operations by their type, and one runs after a share to a
 * platform finishes.
 */
package com.qualeno.premium.main.listener

import android.os.Bundle
import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.model.ShareOperationEntity
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.global.preferences.ReadTimeReporter
import com.qualeno.global.preferences.VipPrivilegeHelper
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.premium.main.activity.PremiumDetailFragment
import com.qualeno.premium.sub.util.NewsShareHelper
import com.qualeno.share.CustomShareListener

class PremiumShareListener(val activity: PremiumDetailFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = activity
        // Nothing is shown until the fragment has loaded the article.
        val newsDetail = fragment.newsDetail ?: return

        val shareEntity = NewsShareHelper.buildThemeShareEntity(newsDetail)
        val list = ArrayList<ShareOperationEntity>()
        // Operations appear in the panel in the order they are added: note, read later, optional
        // favourite, font size.
        list.add(ShareOperationEntity.getNoteOpera())
        list.add(ShareOperationEntity.getLaterReadEntity())
        if (isArticlePaid(fragment)) {
            // The favourite entry starts from the presenter's star state, or unstarred when there
            // is no presenter.
            list.add(ShareOperationEntity.getFavOperationEntity(fragment.presenter?.isStarred() ?: false))
        }
        list.add(ShareOperationEntity.getTextFontEntity())
        QrCodeUtils.showShareDialog(fragment.childFragmentManager, shareEntity, list, View.OnClickListener {
            val tag = it.tag as ShareOperationEntity
            // 2: favourite, 4: read later, 1: note
            if (tag.type == 2) {
                // The star is toggled only when checkTokenAndNavigate returns true.
                if (AccountManager.sharedInstance().checkTokenAndNavigate(fragment.context, true, null)) {
                    fragment.presenter?.toggleStar()
                }
            } else if (tag.type == 4) {
                val bundle = Bundle()
                // This reads fragment.newsDetail again when the option is tapped, not the value
                // captured when the panel opened.
                bundle.putString("uri", StringFormatUtils.format("%s/premium/articles/%s?theme=share", "https://news.example", fragment.newsDetail!!.id))
                UrlRouter.openWithBundle("wscn://qualeno.com/add/to/later/read/action", fragment.context, bundle)
                EventTracker.trackEvent(UtilsContextManager.getInstance().application, "read_later", "更多操作面板")
            } else if (tag.type == 1) {
                // Passes the view that opened the panel, not the tapped option.
                activity.noteListener.onClick(view)
            }
        }, object : CustomShareListener(fragment.context) {
            override fun onResult(platform: SHARE_MEDIA?) {
                super.onResult(platform)
                // After the base handling, the VIP privilege state is updated and a share event is
                // reported with the article id and chosen platform.
                VipPrivilegeHelper.updateVipPrivilege(AccountManager.sharedInstance().isLoggedIn, fragment.newsDetail!!.article_is_vip)
                ReadTimeReporter.trackShare("premium_article:", fragment.newsDetail!!.id, platform)
            }
        })

    }

}
