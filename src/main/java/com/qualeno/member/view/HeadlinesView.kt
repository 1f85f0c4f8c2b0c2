/*
 * Renders up to four headline rows, each a one-line TextView built from an article entity with a
 * position badge and, for priced articles, a trailing paid tag. setData rebuilds the rows from
 * scratch on each call and wires a fixed "more" link. Taps on a row or on the link open a route
 * through UrlRouter and log a tracking event.
 */
package com.qualeno.member.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.global.preferences.TagTextBuilder
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.member.R
import com.qualeno.newsmain.Sub.model.news.NewsListEntity
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity
import kotlinx.android.synthetic.main.member_view_headlines.view.*

class HeadlinesView : LinearLayout {
    // Top and bottom padding of 5 dp for each row; every constructor sets it after inflating the
    // layout.
    private var padding: Int = 0

    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : super(context, attributeSet, style) {
        LayoutInflater.from(getContext()).inflate(R.layout.member_view_headlines, this, true)
        padding = DensityUtils.dp(5f)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.member_view_headlines, this, true)
        padding = DensityUtils.dp(5f)
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.member_view_headlines, this, true)
        padding = DensityUtils.dp(5f)
    }

    fun setData(model: NewsListEntity?) {
        // Cleared first so repeated calls replace rows instead of appending. When model or items
        // is null nothing else runs, and visibility keeps its previous value.
        headContainer.removeAllViews()
        model?.apply {
            items?.apply {

                val resIds = arrayListOf(R.drawable.member_headline_1, R.drawable.member_headline_2, R.drawable.member_headline_3, R.drawable.member_headline_4)
                // Items beyond the number of badges are dropped, so six items give a sublist of
                // the first four.
                val list = if (this.size > resIds.size) model.items.subList(0, resIds.size) else this

                val right: Drawable = context.getDrawable(R.drawable.member_headline_paid_tag)!!
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are
                // set here. The one drawable instance is shared by every priced row.
                right.setBounds(0, 0, DensityUtils.dp(22f), DensityUtils.dp(14f))

                list.forEach {
                    // childCount before this add equals the row's position, so the first row gets
                    // badge 1, the second badge 2, and so on.
                    headContainer.addView(getItemView(it.resource as ResourceArticleEntity, resIds[headContainer.childCount], right), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                visibility = if (headContainer.childCount <= 0) View.GONE else View.VISIBLE
                viewMore.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        UrlRouter.open("https://app.example/member/channel/gold/privilege?channel_type=gold-global", context)
                        EventTracker.trackEvent(context, "viphotnews_more")
                    }
                })

            }
        }
    }

    // Builds one row: the badge passed as rDes and the joined subtitle and title go through
    // TagTextBuilder, with a space appended after the title.
    private fun getItemView(b: ResourceArticleEntity, rDes: Int, right: Drawable): TextView {
        return TextView(context).apply {
            val title = StringFormatUtils.join(arrayOf(b.subtitle, b.title))
            val text: CharSequence? = TagTextBuilder.build(context, rDes, 15, 15, " ", "$title ")
            setText(text)
            if (b.is_priced) setCompoundDrawablesRelative(null, null, right, null)
            setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            setPadding(0, padding, 0, padding)

            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    UrlRouter.open(b.url, context)
                    EventTracker.trackEvent(context, "viphotnews_article")
                }
            })
        }
    }
}
