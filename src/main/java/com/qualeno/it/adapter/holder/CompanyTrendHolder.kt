/*
 * Binds one company-trend entry into a recycled list row: an optional related-item strip, the
 * company name, trend text, category label, theme icon and a whole-row click. The strip shows the
 * article if it has a title. Otherwise it shows the first associated live item, and with neither
 * it is hidden. Each branch sets visibility explicitly, so a reused row carries nothing over from
 * its previous entry.
 */
package com.qualeno.it.adapter.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.it.R
import com.qualeno.it.model.CompanyTrendEntity
import kotlinx.android.synthetic.main.it_recycler_item_company_trend.view.*

class CompanyTrendHolder(context: Context) : BaseRecycleViewHolder<CompanyTrendEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.it_recycler_item_company_trend
    }

    override fun bind(content: CompanyTrendEntity) {

        val article = content.article
        val associatedLive = content.associated_live
        // An article with an empty title counts as absent, which lets a live item take the strip
        // instead.
        if (article != null && !TextUtils.isEmpty(article.title)) {
            itemView.article.text = ResourceUtils.getString(R.string.it_icon_related_article)
            itemView.articleTitle.text = article.title
            // When the resolved URL is empty the icon is hidden, not loaded, so the row does not
            // keep a picture from an earlier article.
            val imageUrl = ImageUrlUtils.getImageUrl(article.image, itemView.articleIcon)
            if (TextUtils.isEmpty(imageUrl)) {
                itemView.articleIcon.visibility = View.GONE
            } else {
                ImageLoader.load(imageUrl, itemView.articleIcon, 0)
                itemView.articleIcon.visibility = View.VISIBLE
            }
            // A new listener is set on every bind and replaces the one from the row's earlier
            // entry, so a click opens this article's uri.
            itemView.articleLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    UrlRouter.open(article.uri, context)
                }
            })
            itemView.articleLayout.visibility = View.VISIBLE
            itemView.article.visibility = View.VISIBLE
        } else if (associatedLive != null && !associatedLive.isEmpty()) {
            itemView.article.text = ResourceUtils.getString(R.string.it_icon_related_live)
            itemView.articleTitle.text = associatedLive[0].content
            // Live items never show an icon, so one left from an article bind is hidden here.
            itemView.articleIcon.visibility = View.GONE
            itemView.articleLayout.visibility = View.VISIBLE
            itemView.article.visibility = View.VISIBLE
            itemView.articleLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    UrlRouter.open(content.associated_live[0].uri, context)
                }
            })
        } else {
            // Both the label and the layout are hidden, so no earlier title or listener target
            // stays visible.
            itemView.articleLayout.visibility = View.GONE
            itemView.article.visibility = View.GONE
        }
        itemView.companyName.text = content.brief_name
        itemView.companyTrend.text = content.companyTrend()

        itemView.companyCategory.text = content.industry_label

        val themeContent = content.theme_content
        // With no theme content the icon is hidden, so a recycled row does not show the last image
        // it was given.
        if (themeContent != null) {
            val imageUrl = ImageUrlUtils.getImageUrl(themeContent.image, itemView.companyIcon)
            ImageLoader.load(imageUrl, itemView.companyIcon, 0)
            itemView.companyIcon.visibility = View.VISIBLE
        } else {
            itemView.companyIcon.visibility = View.GONE
        }

        // Taps inside articleLayout go to that layout's own listener; the rest of the row opens
        // the theme page.
        itemView.setOnClickListener(ThemeClickListener(content))
    }

    // Opens the company page of the entity's associated theme.
    private class ThemeClickListener(private val entity: CompanyTrendEntity) : View.OnClickListener {
        override fun onClick(view: View) {
            // The id is appended as it is, with no encoding, so it must already be valid in a URI
            // path.
            val uri = "app://market.example/kechuang/companies/" + entity.associated_theme_id
            UrlRouter.open(uri, view.context)
        }
    }
}
