/*
 * Binds a section header row in the premium list, with a title, an optional right-hand link and a
 * click action chosen by the item's channel. bind stores the model in data before anything else,
 * because openChannelList later reads rightText from data rather than from its arguments.
 * bindClickAction sets one row click listener. It maps known channel strings either to a URL route
 * or to ChannelListActivity, and sends analytics events along the way. An unknown or null channel
 * does nothing when the row is tapped.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.premium.R
import com.qualeno.premium.main.activity.ChannelListActivity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import kotlinx.android.synthetic.main.paid_recycler_sticky_tab.view.*

class MiddleViewHolder(ctx: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(ctx) {
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_sticky_tab
    }


    override fun bind(model: PremiumResourceEntity?) {
        // This must stay first, because the click handlers read data and not the bound parameter.
        data = model
        itemView.titleTv.text = model?.stickyTitle
        // Any non-empty rightText is shown with the arrow icon appended, and only the rightText
        // part is coloured grey. Otherwise the view is hidden and its text is cleared, so a
        // recycled row cannot show a previous item's link.
        if (!TextUtils.isEmpty(model?.rightText)) {
            itemView.introduceTv.visibility = View.VISIBLE
            val txt = StringFormatUtils.format("%s %s", model?.rightText, ResourceUtils.getString(R.string.icon_arrow_right))
            TextSpanUtils.applyColor(txt, itemView.introduceTv, model?.rightText, ContextCompat.getColor(context, R.color.day_mode_text_color_999999))
        } else {
            itemView.introduceTv.visibility = View.GONE
            itemView.introduceTv.text = ""
        }
        // The day-mode text and background colours are set again on every bind, whatever the item.
        itemView.titleTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.day_mode_background_color))
        bindClickAction(model)
    }


    private fun bindClickAction(resource: PremiumResourceEntity?) {
        // The listener keeps the resource from this bind, so a tap always acts on the item shown
        // at that moment.
        itemView.setOnClickListener {
            val channel = resource?.channel
            if (channel != null) {
                when (channel) {
                    "master-system-course", "master-quality-course" -> {
                        // The course channels send the worthy_more event with one of two fixed
                        // labels. They then pass an empty action to openChannelList, so the same
                        // tap does not send the event a second time.
                        if (resource?.channel == "master-quality-course") {
                            EventTracker.track(context, "worthy_more", "\u5927\u5e08\u7cbe\u54c1\u8bfe")
                        } else {
                            EventTracker.track(context, "worthy_more", "\u5927\u5e08\u4f53\u7cfb\u8bfe")
                        }
                        // An empty url falls back to the channel list. Any other url is opened
                        // directly, and that path skips the rightText check.
                        if (TextUtils.isEmpty(resource?.url)) {
                            openChannelList(resource?.channel, resource?.id, "")
                        } else {
                            UrlRouter.open(resource?.url, context)
                        }
                    }
                    "marco" -> {
                        // Each category channel passes its own fixed tracking label to
                        // openChannelList.
                        openChannelList(resource?.channel, resource?.id, "\u5b8f\u89c2")
                    }
                    "forex" -> {
                        openChannelList(resource?.channel, resource?.id, "\u5916\u6c47")
                    }
                    "financial" -> {
                        openChannelList(resource?.channel, resource?.id, "\u7406\u8d22")
                    }
                    "stocks" -> {
                        openChannelList(resource?.channel, resource?.id, "\u80a1\u7968")
                    }
                    "commodity" -> {
                        openChannelList(resource?.channel, resource?.id, "\u5546\u54c1")
                    }
                    "lifemall" -> {
                        // The lifemall channel does not depend on rightText. It always sends its
                        // event and opens the fixed shop route.
                        EventTracker.trackEvent(context, "\u751f\u6d3b\u5546\u57ce")
                        UrlRouter.open("wscn://qualeno.com/shop", context)
                    }
                }
            }
        }
    }

    // Only opens the channel list when the bound item shows a right-hand link text
    private fun openChannelList(channelType: String?, id: String?, eventAction: String?) {
        if (!TextUtils.isEmpty(data?.rightText)) {
            // An empty action skips tracking but still navigates.
            if (!TextUtils.isEmpty(eventAction)) {
                EventTracker.track(context, "worthy_more", eventAction)
            }
            // ChannelListActivity receives the keys channel_type and id, and either value may be
            // null.
            val bundle = Bundle()
            bundle.putString("channel_type", channelType)
            bundle.putString("id", id)
            ActivityNavigator.startActivity(context, ChannelListActivity::class.java, bundle)
        }
    }


}
