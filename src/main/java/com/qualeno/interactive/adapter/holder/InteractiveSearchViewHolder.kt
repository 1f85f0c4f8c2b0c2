/*
 * Shows one search result with an HTML-parsed, highlighted title, an image list and a subtitle
 * giving the onlooker count and the time. The click listener is attached once, when the holder is
 * created, and it reads the entity field, which each bind overwrites.
 */
package com.qualeno.interactive.adapter.holder

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.R as GlobalR
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.interactive.R
import com.qualeno.interactive.model.InteractiveEntity
import kotlinx.android.synthetic.main.interactive_recycler_item_search.view.*

class InteractiveSearchViewHolder(ctx: Context?) : BaseRecycleViewHolder<InteractiveEntity>(ctx) {

    // This field holds the last bound item, so a recycled holder opens its current item rather
    // than the one it showed first.
    private var entity: InteractiveEntity? = null

    init {
        itemView?.setOnClickListener { UrlRouter.open(entity?.uri, context) }
    }

    override fun getLayoutId(): Int {
        return R.layout.interactive_recycler_item_search
    }

    override fun bind(item: InteractiveEntity?) {
        this.entity = item
        // The title is parsed from HTML first, and highlight then applies the 1482f0 color to the
        // parsed spans.
        val spannableTitle = SpannableStringBuilder(HtmlTextUtils.parseHtml(item?.title))
        itemView.interactive_title?.let {
            it.text = HtmlTextUtils.highlight(spannableTitle, ContextCompat.getColor(context, GlobalR.color.day_mode_text_color_1482f0))
        }
        // A null imageList is passed through to bindImageList unchanged.
        itemView.imageList?.bindImageList(item?.imageList)
        itemView.news_time?.text = formatSubtitle(item)
    }

    // This builds "<count><onlooker label>  <time>". A missing count becomes 0, so it reads "0"
    // plus the label, and a missing created_at uses the current time in seconds.
    private fun formatSubtitle(entity: InteractiveEntity?): String {
        val participatentBuilder = (entity?.participatent_count ?: 0).toString() + ResourceUtils.getString(R.string.interactive_is_onlooker)
        return StringBuilder().append(participatentBuilder).append("  ").append(TimeFormatter.format(entity?.created_at
                ?: System.currentTimeMillis() / 1000)).toString()
    }
}
