/*
 * Builds the bottom panel of the find page by inflating a layout into this LinearLayout and wiring
 * clicks for download, settings, message and task rows. The badge, label and message row
 * visibility come from stored flags, read once at construction. The task row uses entity, which
 * the caller assigns and which is read only when the row is clicked.
 */
package com.qualeno.find.Main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.find.Main.model.IntegralEntity
import com.qualeno.find.R
import com.qualeno.global.preferences.GuideStore
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter

class UserMiddleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : LinearLayout(context, attributeSet, style) {

    /**
     * Read only inside the task click handler, so it can be set or replaced after construction;
     * while null, a task click does nothing even for a logged-in user.
     */
    var entity: IntegralEntity? = null

    init {
        // attachToRoot is true, so the layout's children become children of this view; every later
        // findViewById on this view depends on this step running first.
        val contentView = LayoutInflater.from(context).inflate(R.layout.find_view_bottom, this, true)
        val taskNews = contentView.findViewById<ImageView>(R.id.taskNews)
        // INVISIBLE rather than GONE keeps the badge's space, so hiding it later does not shift
        // the row.
        taskNews.visibility = if (GuideStore.shouldShowTaskBadge()) View.VISIBLE else View.INVISIBLE
        setListener()
        // The same premium flag decides the message row's click branch, so the label and
        // destination stay in step.
        findViewById<CustomTextView>(R.id.premiumTv).setText(if (StatusBarUtils.isPremiumMode()) R.string.find_premium_text else R.string.find_purchased_text)
        if (StatusBarUtils.shouldHideMessage()) {
            findViewById<LinearLayout>(R.id.messageLayout).visibility = View.GONE
        }
    }

    private fun setListener() {
        findViewById<LinearLayout>(R.id.downloadLayout).setOnClickListener {
            UrlRouter.open("wscn://qualeno.com/nativeapp/download", context)
            EventTracker.trackEvent(context, "my_download")
        }

        findViewById<LinearLayout>(R.id.settingLayout).setOnClickListener {
            UrlRouter.open("wscn://qualeno.com/setting")
            EventTracker.trackEvent(context, "my_set")
        }

        findViewById<LinearLayout>(R.id.messageLayout).setOnClickListener {
            if (StatusBarUtils.isPremiumMode()) {
                // In premium mode the purchased page opens only when checkLoginAndNavigate returns
                // true; the event below is tracked in every case.
                if (AccountManager.getInstance().checkLoginAndNavigate(context, true, null))
                    UrlRouter.open("wscn://qualeno.com/purchased", context)
            } else {
                UrlRouter.open("wscn://qualeno.com/premium", context)
            }
            EventTracker.trackEvent(context, "my_premium_news")
        }

        findViewById<LinearLayout>(R.id.taskLayout).setOnClickListener {
            if (AccountManager.getInstance().checkLoginAndNavigate(findViewById<LinearLayout>(R.id.taskLayout).context, true, null) && entity != null) {
                entity?.let {
                    // A null or empty uri or shop_uri leaves the badge showing and opens nothing.
                    // The page opened is shop_uri, not uri.
                    if (it.uri != null && it.uri.isNotEmpty() && !it.shop_uri.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.taskNews).visibility = View.INVISIBLE
                        GuideStore.markTaskBadgeSeen()
                        val uri = entity?.shop_uri
                        UrlRouter.open(uri, findViewById<LinearLayout>(R.id.taskLayout).context)
                    }
                }
            }
        }
    }
}
