/*
 * Binds a ResourceArticleEntity into a composite article row with a coloured title and an optional
 * bottom text line, and makes the row open the entity's url. The content may be null, so every
 * field is read through safe calls.
 */
package com.qualeno.newsmain.Sub.adapter.holder

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.helper.utils.text.applyColor
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity
import kotlinx.android.synthetic.main.news_recycler_item_composite_article.view.*

class CompositeArticleViewHolder(context: Context) : BaseRecycleViewHolder<ResourceArticleEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.news_recycler_item_composite_article
    }

    override fun bind(content: ResourceArticleEntity?) {
        var title = SpannableStringBuilder(content?.title)
        // The title is wrapped in a SpannableStringBuilder so that the colour resource can be
        // applied to it.
        this.itemView.title.text = title.applyColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
        if (!TextUtils.isEmpty(content?.bottomText)) {
            this.itemView.news_time.visibility = View.VISIBLE
            // The formatter result is cast to SpannableString and set only when it is non-empty,
            // so an empty result keeps the view's previous text.
            var text = TextFormatter.format(content?.bottomText) as SpannableString
            if (!TextUtils.isEmpty(text)) {
                this.itemView.news_time.text = text
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's layout space when there is no bottom
            // text.
            this.itemView.news_time.visibility = View.INVISIBLE
        }

        // With null content, a null url is passed to the router.
        this.itemView.setOnClickListener { UrlRouter.navigate(content?.url, context) }
    }


}
