/*
 * Renders one member article row. bind attaches a click listener, then sets the title, the image,
 * the image card's visibility, the bottom text, the tag and the title colour for read state. While
 * data is loading, onSkeletonBind draws placeholder text instead. A click marks the entity read,
 * recolours the title through updateReadState and opens the article URL tagged with
 * app_click_from=member_tab. Read state is kept on the entity, so a recycled holder shows it
 * correctly when the entity is bound again.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.pawegio.kandroid.visible
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.NewsItemBinder
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.helper.utils.UriUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.ArticleEntity
import com.qualeno.member.model.shit.ResourceArticleEntity

class MemberArticleViewHolder(context: Context) : MemberVipBaseViewHolder<ResourceArticleEntity>(context), NewsItemBinder<ResourceArticleEntity> {

    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_article
    }

    override fun onSkeletonBind(entity: SkeletonEntity?) {
        super.onSkeletonBind(entity)
        // The title placeholder uses factor 1f and the time placeholder 0.3f, so the time bar is
        // drawn shorter than the title bar.
        itemView.findViewById<CustomTextView>(R.id.titleTv).text = entity?.getSpannableString(0, 1f)!!
        itemView.findViewById<CustomTextView>(R.id.news_time).text = entity!!.getSpannableString(0, 0.3f)
        // INVISIBLE keeps the tag's space, so the skeleton layout matches the real row.
        itemView.findViewById<CustomTextView>(R.id.tagView).visibility = View.INVISIBLE
    }

    override fun bind(t: ResourceArticleEntity?) {
        super.bind(t)
        t?.let {
            val article = t.item
            // A new listener is made on each bind and captures the current article and entity. A
            // recycled holder therefore never opens the previous item.
            itemView.setOnClickListener(ArticleClickListener(article, this, t))
            itemView.findViewById<CustomTextView>(R.id.titleTv).text = article.title
            val url = ImageUrlUtils.buildImageUrl(article.image_uri, itemView.findViewById<WscnImageView>(R.id.imageView))
            ImageLoader.display(url, itemView.findViewById<WscnImageView>(R.id.imageView), 0)
            // The image card shows only when image_score is 2 or more. A score of 1 hides it,
            // though the image is still requested above.
            itemView.findViewById<CardView>(R.id.imageLayout).visible = article.image_score >= 2
            itemView.findViewById<CustomTextView>(R.id.news_time).text = article.bottomText

            val tagColor = ContextCompat.getColor(context, R.color.day_color_fbfbfb)
            // The stroke colour is fixed and does not depend on the article.
            applyTagStyle(tagColor, article)
            updateReadState(it)

            itemContainer.findViewById<CustomTextView>(R.id.docTag).visible = article.is_doc
        }
    }

    /**
     * Shows the contentConfig name as a tag with a 0.5dp outline in tagColor, or hides the tag
     * when there is no contentConfig.
     */
    private fun applyTagStyle(tagColor: Int, entity: ArticleEntity) {
        val contentConfig = entity.contentConfig

        val tagView = itemView.findViewById<TextView>(R.id.tagView)
        if (contentConfig != null) {
            tagView.text = contentConfig.name
            tagView.visibility = View.VISIBLE
            val bgDrawable = ContextCompat.getDrawable(context, R.drawable.member_shape_tag_view) as GradientDrawable
            bgDrawable.setStroke(DensityUtils.dpToPx(0.5f), tagColor)
            tagView.background = bgDrawable
        } else {
            tagView.visible = false
        }
    }

    /**
     * Holds the article, the holder and the entity so that a click can update the read state and
     * navigate.
     */
    internal class ArticleClickListener(private val article: ArticleEntity, private val holder: MemberArticleViewHolder, private val entity: ResourceArticleEntity) : View.OnClickListener {

        override fun onClick(v: View) {
            // The flag is set before updateReadState, so the title turns to the read colour before
            // the URL opens.
            entity.isRead = true
            holder.updateReadState(entity)
            UrlRouter.openUrl(UriUtils.addQueryParam(article.url, "app_click_from", "member_tab"), holder.context)
        }
    }

    /**
     * Chooses the title colour from the entity's isRead flag, using the read or unread colour from
     * ThemeColors.
     */
    override fun updateReadState(item: ResourceArticleEntity) {
        if (item.isRead) {
            itemContainer.findViewById<CustomTextView>(R.id.titleTv).setTextColor(
                    ContextCompat.getColor(context, ThemeColors.readColor()))
        } else {
            itemContainer.findViewById<CustomTextView>(R.id.titleTv).setTextColor(
                    ContextCompat.getColor(context, ThemeColors.unreadColor()))
        }
    }
}
