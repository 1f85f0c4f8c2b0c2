/*
 * Formats a publish time given in seconds and shares a live item. Sharing takes one of two paths:
 * priced items get a fixed VIP card and link, while other items record analytics events and then
 * go through ShareHolder with the item's own title, body, time and images.
 */
@file:JvmName("LiveUtils")

package com.qualeno.live.Util

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.global.holder.ShareHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.live.R
import com.qualeno.live.subview.model.LiveEntity
import com.qualeno.live.subview.text.getHtmlWithOutTitle
import com.qualeno.live.subview.text.getRealTitle
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale


/**
 * A time of zero or less returns an empty string. Otherwise the result is the date pattern's text,
 * one space, and the text StatusBarUtils builds from the same instant.
 */
fun formatPublishTime(time: Long): String {
    return if (time > 0) {
        val calendar = Calendar.getInstance()
        val format = TimeFormatter.format(time, SimpleDateFormat(ResourceUtils.getString(R.string.live_yyyy_mm_dd), Locale.CHINA))
        // Calendar takes milliseconds, so the seconds value is scaled. For example, 1,700,000,000
        // becomes 1,700,000,000,000.
        calendar.timeInMillis = time * 1000
        TextUtils.concat(format, " ", StatusBarUtils.formatCalendar(calendar)).toString()
    } else {
        ""
    }
}

/**
 * 分享
 */
fun shareLive(item: LiveEntity, mContext: Context,liveChannel:String) {

    // The priced path skips all event tracking and links to vip_live_theme_uri instead of the
    // item's own content.
    if (item.is_priced) {
        val shareEntity = ShareEntityBuilder()
                .image(BitmapFactory.decodeResource(mContext.resources, R.drawable.live_vip_pic))
                .content(ResourceUtils.getString(R.string.live_vip_content))
                .description(ResourceUtils.getString(R.string.live_vip_content))
                .title(ResourceUtils.getString(R.string.live_vip_title))
                .url(item.vip_live_theme_uri)
                .build()
        // The cast throws ClassCastException unless the context passed in is an Activity.
        ShareHelper.share(mContext as Activity, shareEntity, null)
    } else {

        // The generic share event is always sent first, followed by exactly one more event chosen
        // by whether live_reading is present.
        EventTracker.trackEvent(mContext, "live_detail_share")


        if (item.live_reading != null) {

            EventTracker.trackEvent(mContext, "livereading_live", "转发")

        } else {

            val map: HashMap<String, String> = HashMap()
            map["components"] = "分享"
            map["channel"] = liveChannel

            EventTracker.trackEvent(mContext, "live_interactions", map);

        }


        // This path needs the context to be a BaseActivity, or the cast throws. The quote is
        // attached to the holder before shareDefault runs.
        val shareHolder = ShareHolder(mContext as BaseActivity<*, *>)
                .setContent(item.id, item.getRealTitle(), item.getHtmlWithOutTitle(), item.display_time, item.image_uris,
                        false, null)

        shareHolder.setQuote(item.loadedSymbolAndFund)
        shareHolder.shareDefault()
    }
}
