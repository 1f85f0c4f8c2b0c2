/*
 * Binds one followed-article row in a recycler list from a ThemeDetailEntity whose resource is an
 * article. bind fills the text views, then picks a topic or theme header, then applies member
 * state, and finally applies like, comment and price state from the related entity. Later steps
 * overwrite earlier ones on shared views: the member step can hide themeIv and premiumTv and
 * replace the header title and click target, and the related step decides premiumTv's final
 * visibility and comment count. No view state is reset, so each branch must set every view it
 * depends on.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.model.news.child.RelatedTopicEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.span.CenteredImageSpan
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.theme.R
import com.qualeno.theme.entity.ThemeEntity
import com.qualeno.theme.entity.child.RelatedEntity
import com.qualeno.theme.entity.detail.ResourceArticleEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity

class FollowArticleViewHolder(context: Context) : BaseRecycleViewHolder<ThemeDetailEntity>(context) {

    override fun getLayoutId(): Int = R.layout.theme_recycler_item_follow_article

    override fun bind(content: ThemeDetailEntity) {
        // The cast throws ClassCastException if the resource is any other type, so this holder
        // must only receive article resources.
        val item = content.resource as ResourceArticleEntity

        itemView.findViewById<CustomTextView>(R.id.titleTv).text = item.title

        itemView.findViewById<CustomTextView>(R.id.contentTv).text = item.content_short

        itemView.findViewById<CustomTextView>(R.id.bottomTv).text = item.noImageBottomText

        bindCommentCount(item)

        // Visibility is reset to true on every bind because bindMemberInfo may have hidden it for
        // a VIP-privilege item bound earlier into this same view.
        itemView.findViewById<WscnImageView>(R.id.themeIv).visible = true
        // The header source falls back in order: the article's topic, then the article's own
        // theme, then the detail's theme.
        if (item.topicEntity != null) {
            bindTopicEntity(item.topicEntity)
        } else if (item.themeEntity != null) {
            bindThemeEntity(item.themeEntity)
        } else {
            bindThemeEntity(content.themeEntity)
        }

        bindMemberInfo(item)

        // The whole row opens the article, while parentLayout gets its own listener that opens the
        // header's target instead.
        itemView.setOnClickListener { v ->
            val url = item.url
            UrlRouter.route(url, v.context)
        }

        // This runs last, so its comment count replaces the one set by bindCommentCount and its
        // product check overrides the premiumTv hiding done in bindMemberInfo.
        bindRelatedEntity(content.relatedEntity, item)
    }

    private fun bindThemeEntity(entity: ThemeEntity) {
        val url = ImageUrlUtils.getSizedUrl(entity.imageUrl, itemView.findViewById(R.id.themeIv))
        ImageLoader.load(url, itemView.findViewById(R.id.themeIv), 0)
        itemView.findViewById<CustomTextView>(R.id.themeTitleTv).text = entity.title
        itemView.findViewById<RelativeLayout>(R.id.parentLayout).setOnClickListener { v -> UrlRouter.route(entity.url, v.context) }

    }

    private fun bindTopicEntity(entity: RelatedTopicEntity) {
        val url = ImageUrlUtils.getSizedUrl(entity.image_uri, itemView.findViewById(R.id.themeIv))
        ImageLoader.load(url, itemView.findViewById(R.id.themeIv), 0)
        itemView.findViewById<CustomTextView>(R.id.themeTitleTv).text = entity.title
        itemView.findViewById<RelativeLayout>(R.id.parentLayout).setOnClickListener { v -> UrlRouter.route(entity.uri, v.context) }

    }

    /**
     * A null item counts as unpaid, because is_paid != true holds for null.
     */
    private fun bindRelatedEntity(entity: RelatedEntity, item: ResourceArticleEntity?) {
        bindLikeState(entity)
        itemView.findViewById<CustomTextView>(R.id.commentCountTv).text = entity.commentCountText()
        // The unlock label shows only when the entity has a product and the article is not marked
        // paid.
        if (entity.product != null && item?.is_paid != true)
        {
            // The price goes through toString before PriceFormatter, so the formatter receives
            // text, not a number.
            itemView.findViewById<IconView>(R.id.premiumTv).text = "${ResourceUtils.getString(R.string.icon_lock_recommend)} ${PriceFormatter.format(entity.product.price.toString())}元解锁全文"
            itemView.findViewById<IconView>(R.id.premiumTv).visible = true
        } else {
            itemView.findViewById<IconView>(R.id.premiumTv).visible = false
        }
    }

    /**
     * Only the colour of liveIv changes with is_like; the count text is always refreshed.
     */
    private fun bindLikeState(entity: RelatedEntity) {
        itemView.findViewById<CustomTextView>(R.id.likeCountTv).text = entity.likeCountText()
        if (entity.is_like) {
            itemView.findViewById<IconView>(R.id.liveIv).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
        } else {
            itemView.findViewById<IconView>(R.id.liveIv).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color))
        }
    }

    private fun bindCommentCount(entity: ResourceArticleEntity) {
        itemView.findViewById<CustomTextView>(R.id.commentCountTv).text = entity.commentCountText()
    }

    private fun bindMemberInfo(item: ResourceArticleEntity) {
        // The member banner shows only for VIP-privilege items the reader neither has on trial nor
        // has paid for.
        itemView.findViewById<RelativeLayout>(R.id.memberLayout).visible = item.is_in_vip_privilege
                && !item.is_trial && !item.is_paid
        // For example, a priced article that is neither paid nor on trial hides the thumbnail,
        // whatever image_uri holds.
        itemView.findViewById<WscnImageView>(R.id.imageIv).visible = item.is_paid || item.is_trial || !item.is_priced
        val url = ImageUrlUtils.getSizedUrl(item.image_uri, itemView.findViewById(R.id.imageIv))
        // This reads back the visibility set just above, so the image loads only when that rule
        // allows it and the sized URL is non-empty.
        if (TextUtils.isEmpty(url) || !itemView.findViewById<WscnImageView>(R.id.imageIv).visible) {
            itemView.findViewById<WscnImageView>(R.id.imageIv).visible = false
        } else {
            ImageLoader.load(url, itemView.findViewById(R.id.imageIv), 0)
        }

        if (item.is_in_vip_privilege) {
            itemView.findViewById<IconView>(R.id.premiumTv).visible = false
            itemView.findViewById<WscnImageView>(R.id.themeIv).visible = false

            val spanStr = SpannableStringBuilder()
            val drawable = ContextCompat.getDrawable(context, R.drawable.news_icon_vip)
            drawable?.setBounds(0, 0, DensityUtils.dp2px(17.5f), DensityUtils.dp2px(14.5f))
            // The four placeholder characters exist only so the image span has text to cover; they
            // are replaced on screen by the drawable.
            spanStr.append("icon")
            spanStr.setSpan(CenteredImageSpan(drawable), 0, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanStr.append(" 示例会员专属")
            // The colour span covers the whole builder, icon placeholder included, so it is set
            // after the label is appended.
            spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#c78d49")), 0, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<CustomTextView>(R.id.themeTitleTv).text = spanStr

            // This replaces the header click target set by bindThemeEntity or bindTopicEntity,
            // sending VIP-privilege items to a fixed page with member_need_login set to false.
            itemView.findViewById<RelativeLayout>(R.id.parentLayout).setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putBoolean("member_need_login", false)
                UrlRouter.routeWithBundle("https://news.example/member/systemintroduce", v.context, bundle)
            }
        }

        //会员类型
        item.vip_type?.run{
            when (this) {
                "gold" -> {
                    ImageLoader.load(R.drawable.recommend_bg_gold, itemView.findViewById(R.id.memberBg), 0)
                    itemView.findViewById<CustomTextView>(R.id.leftMemberTv).text = "本文为金卡会员内容"
                    itemView.findViewById<CustomTextView>(R.id.leftMemberTv).setTextColor(Color.parseColor("#6f4d16"))
                    itemView.findViewById<CustomTextView>(R.id.rightMemberTv).setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                "platinum" -> {
                    ImageLoader.load(R.drawable.recommend_bg_platinum, itemView.findViewById(R.id.memberBg), 0)
                    itemView.findViewById<CustomTextView>(R.id.leftMemberTv).text = "本文为铂金会员内容"
                    itemView.findViewById<CustomTextView>(R.id.leftMemberTv).setTextColor(Color.parseColor("#4e4861"))
                    itemView.findViewById<CustomTextView>(R.id.rightMemberTv).setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                "black" -> {
                    ImageLoader.load(R.drawable.recommend_bg_black, itemView.findViewById(R.id.memberBg), 0)
                    itemView.findViewById<CustomTextView>(R.id.leftMemberTv).text = "本文为黑卡会员内容"
                    itemView.findViewById<CustomTextView>(R.id.leftMemberTv).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_eec994))
                    itemView.findViewById<CustomTextView>(R.id.rightMemberTv).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                }
            }
        }
    }
}
