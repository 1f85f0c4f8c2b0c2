/*
 * Binds a recommended-article feed item from a NewsEntity, filling the title, summary, thumbnail,
 * theme or topic header, price label and membership banner from its article resource and related
 * data. bind is the single entry point: it stores the article in resourceArticle, then calls the
 * title, theme/topic, related-data and member helpers in that order, and later helpers can
 * override visibility set by earlier ones. Click listeners read resourceArticle when tapped. The
 * follow and like handlers send requests through RxJava and update the views on the main thread
 * when a result arrives.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.pawegio.kandroid.visible
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.api.LiveLikeRequest
import com.qualeno.global.model.news.child.RelatedTopicEntity
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.text.span.CenteredImageSpan
import com.qualeno.imageloader.WscnImageView
import com.qualeno.imageloader.ImageLoader
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.model.news.NewsEntity
import com.qualeno.newsmain.Sub.model.news.RelatedEntity
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity
import com.qualeno.newsmain.Sub.widget.TagSpan

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class NewRecommendArticleViewHolder(context: Context) : BaseRecycleViewHolder<NewsEntity>(context) {
    /**
     * Article from the most recent bind call; the click listeners read it at tap time, so they act
     * on whichever entity was bound last.
     */
    var resourceArticle: ResourceArticleEntity? = null
    override fun getLayoutId(): Int = R.layout.news_recycler_item_recommend_article_new
    /**
     * The resource must be a ResourceArticleEntity and must be non-null, since buildTitle and
     * bindMemberInfo both dereference it with !!.
     */
    override fun bind(entity: NewsEntity) {
        resourceArticle = entity.resource as ResourceArticleEntity?
        itemView.findViewById<CustomTextView>(R.id.titleTv).text = buildTitle(resourceArticle)
        itemView.findViewById<CustomTextView>(R.id.contentTv).text = resourceArticle?.content_short?.trim()
        itemView.findViewById<CustomTextView>(R.id.bottomTv).text = resourceArticle?.getNoImageBottomText()
        // The comment count and the comment icon both open the article URL with an isComment flag
        // in the extras.
        itemView.findViewById<CustomTextView>(R.id.commentCountTv).setOnClickListener { v ->
            Bundle().apply {
                putBoolean("isComment", true)
                UrlRouter.openUrl(resourceArticle?.url, v.context, this)
            }
        }
        itemView.findViewById<IconView>(R.id.commentIv).setOnClickListener { v ->
            Bundle().apply {
                putBoolean("isComment", true)
                UrlRouter.openUrl(resourceArticle?.url, v.context, this)
            }
        }
        // A topic takes precedence over a theme; the theme header is bound only when the article
        // has no topic.
        if (resourceArticle?.topicEntity != null){
            resourceArticle?.topicEntity?.let { bindTopicEntity(it) }
        }
        else resourceArticle?.themeEntity?.let { bindThemeEntity(it) }
        entity.relatedEntity?.let { bindRelatedEntity(it) }
        // Because this runs after bindRelatedEntity, its VIP and priced branches can overwrite the
        // premium label, theme image and follow button state set there.
        bindMemberInfo(resourceArticle!!)
        // The like count text and the like icon share one handler that toggles the like on the
        // entity's related data.
        itemView.findViewById<CustomTextView>(R.id.likeCountTv).setOnClickListener {
            toggleLike(entity.relatedEntity)
        }
        itemView.findViewById<IconView>(R.id.liveIv).setOnClickListener {
            toggleLike(entity.relatedEntity)
        }
    }

    /**
     * Lets the owning adapter attach its own handler to the more icon; bind does not set one.
     */
    fun setMoreClickListener(clickListener: View.OnClickListener) {
        itemView.findViewById<IconView>(R.id.moreIv).setOnClickListener(clickListener)
    }

    /**
     * Shows the theme thumbnail and title, and makes the whole header row open the theme's uri.
     */
    private fun bindThemeEntity(themeEntity: ThemeEntity) {
        itemView.findViewById<WscnImageView>(R.id.themeIv).visible = true
        ImageLoader.load(ImageUrlUtils.getImageUrl(themeEntity.imageUri, itemView.findViewById<WscnImageView>(R.id.themeIv)), itemView.findViewById<WscnImageView>(R.id.themeIv), 0)
        itemView.findViewById<CustomTextView>(R.id.themeTitleTv).text = themeEntity.title
        itemView.findViewById<RelativeLayout>(R.id.parentLayout).setOnClickListener { v -> UrlRouter.openUrl(themeEntity.uri, v.context)}
    }
    /**
     * Fills the same header views as bindThemeEntity, but from a topic, whose image field is
     * image_uri.
     */
    private fun bindTopicEntity(topicEntity: RelatedTopicEntity) {
        itemView.findViewById<WscnImageView>(R.id.themeIv).visible = true
        ImageLoader.load(ImageUrlUtils.getImageUrl(topicEntity.image_uri, itemView.findViewById<WscnImageView>(R.id.themeIv)), itemView.findViewById<WscnImageView>(R.id.themeIv), 0)
        itemView.findViewById<CustomTextView>(R.id.themeTitleTv).text = topicEntity.title
        itemView.findViewById<RelativeLayout>(R.id.parentLayout).setOnClickListener { v -> UrlRouter.openUrl(topicEntity.uri, v.context)}
    }

    /**
     * For trial articles the title gets a tag drawn by TagSpan over a drawable sized 50 by 20 dp,
     * with white text; other titles are returned unchanged.
     */
    private fun buildTitle(resourceArticle: ResourceArticleEntity?): SpannableString {
        val title = SpannableStringBuilder()
        title.append(resourceArticle?.title)
        if (resourceArticle!!.is_trial) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.recommend_tag_free)
            drawable?.setBounds(0, 0, DensityUtils.dpToPx(50f), DensityUtils.dpToPx(20f))
            // Short titles get the tag at the end: for a 7-character title the added space makes
            // the length 8, so start is 8 and the six-character tag text spans 8 to 14.
            if (title.length < 20) {
                title.append(" ")
                val start = title.length
                title.append(" 限时免费 ")
                title.setSpan(TagSpan(drawable, ContextCompat.getColor(context, R.color.white)), start, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Titles of 20 or more characters get the tag first; its text is six characters
                // (space, four characters, space), so the span covers 0 to 6, and the space
                // inserted at 6 stays outside it because the span is exclusive at its end.
                title.insert(0, " 限时免费 ")
                title.setSpan(TagSpan(drawable, ContextCompat.getColor(context, R.color.white)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                title.insert(6, " ")
            }
        }
        return SpannableString.valueOf(title)
    }
    private fun bindRelatedEntity(relatedEntity: RelatedEntity) {
        // The follow button appears only for an unfollowed theme when there is no topic, because a
        // topic replaces the theme header in bind.
        if(!relatedEntity.is_theme_followed && resourceArticle?.themeEntity != null && resourceArticle?.topicEntity == null){
            itemView.findViewById<CustomTextView>(R.id.followBtn).text = "关注"
            itemView.findViewById<CustomTextView>(R.id.followBtn).visible = true
            bindFollowButton()
        }
        else {
            itemView.findViewById<CustomTextView>(R.id.followBtn).visible = false
        }
        bindLikeCount(relatedEntity)
        // A product on an unpaid article shows the lock icon, the formatted price and an unlock
        // label; otherwise the label is hidden here, though bindMemberInfo may show it again.
        if (relatedEntity?.product != null&& !resourceArticle?.is_paid!!){
            itemView.findViewById<IconView>(R.id.premiumTv).text = ResourceUtils.getString(R.string.icon_lock_recommend)+" "+PriceFormatter.formatPrice(relatedEntity.product.price.toString())+"元解锁全文"
            itemView.findViewById<IconView>(R.id.premiumTv).visible = true
        }
        else itemView.findViewById<IconView>(R.id.premiumTv).visible = false
    }

    /**
     * Also called after a successful like request, so the count and the icon tint reflect the new
     * state without rebinding the whole item.
     */
    private fun bindLikeCount(relatedEntity: RelatedEntity) {
        itemView.findViewById<CustomTextView>(R.id.likeCountTv).text = relatedEntity.likeCountText()
        if (relatedEntity.is_like){
            itemView.findViewById<IconView>(R.id.liveIv).setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_1482f0))
        }
        else itemView.findViewById<IconView>(R.id.liveIv).setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color))
    }

    @SuppressLint("CheckResult")
    private fun bindFollowButton() {
        // On success the button switches at once to its followed text and selected state, and the
        // animation runs one second later; delay emits on RxJava's computation scheduler by
        // default, so the second observeOn moves the animation back to the main thread.
        itemView.findViewById<CustomTextView>(R.id.followBtn).setOnClickListener {v:View ->
            if (AccountManager.getInstance().checkLogin(v.context, true, null)) {
                // Reached only after checkLogin returns true; an empty theme id ends the tap
                // without sending a request.
                val themeId = resourceArticle?.themeEntity?.id
                if (TextUtils.isEmpty(themeId)) {
                    return@setOnClickListener
                }
                //request api
                FollowApi.follow(themeId, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            (itemView.findViewById<CustomTextView>(R.id.followBtn)).text = "已关注"
                            (itemView.findViewById<CustomTextView>(R.id.followBtn)).isSelected = true
                        }
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { ViewAnimUtils.animateIn((itemView.findViewById<CustomTextView>(R.id.followBtn))) }
                        .doOnError {  }
                        .subscribe()
            }
        }
    }
    /**
     * The member banner shows only for VIP-privilege articles that are neither trial nor paid; the
     * thumbnail shows when the article is paid, a trial or not priced, so a priced, unpaid,
     * non-trial article has none, and it is hidden anyway when no image URL resolves.
     */
    private fun bindMemberInfo(resourceArticleEntity: ResourceArticleEntity) {
        itemView.findViewById<RelativeLayout>(R.id.memberLayout).visible = resourceArticleEntity!!.is_in_vip_privilege!!&&!resourceArticleEntity.is_trial &&!resourceArticleEntity.is_paid
        itemView.findViewById<WscnImageView>(R.id.imageIv).visible = (resourceArticleEntity.is_paid||resourceArticleEntity.is_trial)||resourceArticleEntity.is_priced!=true
        val imageUrl = ImageUrlUtils.getImageUrl(resourceArticleEntity.imageUri, itemView.findViewById<WscnImageView>(R.id.imageIv))
        if (!TextUtils.isEmpty(imageUrl) && itemView.findViewById<WscnImageView>(R.id.imageIv).visible) {
            ImageLoader.load(imageUrl, itemView.findViewById<WscnImageView>(R.id.imageIv), 0)
        } else {
            itemView.findViewById<WscnImageView>(R.id.imageIv).visible = false
        }
        // VIP articles hide the premium label and theme image, replace the header title with a VIP
        // badge, hide the follow button, and make the header row open the membership intro page
        // with member_need_login set to false.
        if (resourceArticleEntity.is_in_vip_privilege!!){
            itemView.findViewById<IconView>(R.id.premiumTv).visible = false
            itemView.findViewById<WscnImageView>(R.id.themeIv).visible = false
            val builder = SpannableStringBuilder()
            val drawable = ContextCompat.getDrawable(context, R.drawable.news_icon_vip)
            drawable?.setBounds(0, 0, DensityUtils.dpToPx(17.5f), DensityUtils.dpToPx(14.5f))
            // The four placeholder characters are covered by CenteredImageSpan so the icon draws
            // in their place; the colour span is set after the label is appended, so it covers
            // both the icon and the text.
            builder.append("icon")
            builder.setSpan(CenteredImageSpan(drawable), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" 见闻会员专属")
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#c78d49")), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<CustomTextView>(R.id.themeTitleTv).text = builder
            itemView.findViewById<CustomTextView>(R.id.followBtn).visible = false
            itemView.findViewById<RelativeLayout>(R.id.parentLayout).setOnClickListener {
                UrlRouter.openUrl("https://news.example/member/systemintroduce",it.context,Bundle().apply { putBoolean("member_need_login",false) })
            }
        }
        else if (resourceArticleEntity.is_priced && !resourceArticleEntity.is_trial && !resourceArticleEntity.is_paid){
            if (!itemView.findViewById<IconView>(R.id.premiumTv).visible) {
                itemView.findViewById<IconView>(R.id.premiumTv).visible = true
                itemView.findViewById<IconView>(R.id.premiumTv).text = ResourceUtils.getString(R.string.icon_lock_recommend)+" 解锁文章"
            }
        }
        // vip_type picks the banner background, the left label text and both label colours; any
        // other value leaves these views as the holder last set them.
        when (resourceArticleEntity.vip_type) {
            "gold" -> {
                ImageLoader.load(R.drawable.recommend_bg_gold,itemView.findViewById<WscnImageView>(R.id.memberBg), 0)
                itemView.findViewById<CustomTextView>(R.id.leftMemberTv).text = "本文为金卡会员内容"
                itemView.findViewById<CustomTextView>(R.id.leftMemberTv).setTextColor(Color.parseColor("#6f4d16"))
                itemView.findViewById<CustomTextView>(R.id.rightMemberTv).setTextColor(ContextCompat.getColor(context,R.color.white))
            }
            "black" -> {
                ImageLoader.load(R.drawable.recommend_bg_black,itemView.findViewById<WscnImageView>(R.id.memberBg), 0)
                itemView.findViewById<CustomTextView>(R.id.leftMemberTv).text = "本文为黑卡会员内容"
                itemView.findViewById<CustomTextView>(R.id.leftMemberTv).setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_eec994))
                itemView.findViewById<CustomTextView>(R.id.rightMemberTv).setTextColor(ContextCompat.getColor(context,R.color.color_333333))
            }
            "platinum" -> {
                // Platinum uses the same background drawable as black and differs only in label
                // text and colours.
                ImageLoader.load(R.drawable.recommend_bg_black,itemView.findViewById<WscnImageView>(R.id.memberBg), 0)
                itemView.findViewById<CustomTextView>(R.id.leftMemberTv).text = "本文为铂金会员内容"
                itemView.findViewById<CustomTextView>(R.id.leftMemberTv).setTextColor(Color.parseColor("#4e4861"))
                itemView.findViewById<CustomTextView>(R.id.rightMemberTv).setTextColor(ContextCompat.getColor(context,R.color.white))
            }
        }
    }
    @SuppressLint("CheckResult")
    private fun toggleLike(relatedEntity: RelatedEntity) {
        // Requires a login, showing a dialog otherwise; the request sends the current state and
        // the opposite action, so is_like false sends like_type "like".
        if (AccountManager.getInstance().checkLoginOrShowDialog(context, true, null)) {
            val args = Bundle().apply {
                putBoolean("is_like", relatedEntity.is_like)
                putString("like_type", if (!relatedEntity.is_like) "like" else "unlike")
                putString("content_type", "article")
                try {
                    // If the article id is not a number, the exception is printed and the request
                    // is sent without content_id.
                    val contentId : Long = java.lang.Long.parseLong(resourceArticle?.id)
                    this.putLong("content_id", contentId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // The state is captured before the request, so the count moves from its value at tap
            // time: a liked article with 10 likes becomes unliked with 9, and bindLikeCount then
            // redraws it.
            val isLike = relatedEntity.is_like
            LiveLikeRequest(args).observable().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        relatedEntity.is_like = !relatedEntity.is_like
                        if (isLike) {
                            relatedEntity.like_count = relatedEntity.like_count - 1
                        } else {
                            relatedEntity.like_count = relatedEntity.like_count + 1
                        }
                        bindLikeCount(relatedEntity)
                    }
                    .subscribe()
        }
    }
}
