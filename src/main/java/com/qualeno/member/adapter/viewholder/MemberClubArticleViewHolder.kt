/*
 * Binds one article entry of a member stream into a RecyclerView row: an influence badge before
 * the title, the summary, an asset tag, a source line, an image grid, a lock prompt for priced
 * content, comment and like counts, and read-state colouring. bind casts the entry's resource to
 * ResourceArticleEntity and writes every view on each call, because the holder is reused for other
 * rows. Taps go through UrlRouter: the row opens the article and marks it read, the asset tag
 * opens a tag page with a Bundle, and the lock opens a purchase page for the article's vip_type.
 * The media area is drawn through the open showVideoView, whose default hands off to bindImages.
 * Image taps are forwarded to the row's own click.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.global.adapter.ImageAdapter
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.text.span.CenteredImageSpan
import com.qualeno.member.R
import com.qualeno.member.model.MemberGoldStreamEntity
import com.qualeno.member.model.detail.ResourceArticleEntity

open class MemberClubArticleViewHolder(context: Context) : BaseRecycleViewHolder<MemberGoldStreamEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_club_article
    }

    override fun bind(info: MemberGoldStreamEntity?) {
        // A null info throws at the !!, and a resource that is not a ResourceArticleEntity fails
        // the cast, so callers must only hand article entries to this holder.
        val resource = info!!.resource
        val article = resource as ResourceArticleEntity

        val spanText = SpannableStringBuilder()
        if (article.influence_score > 0) {
            spanText.append("image")
            // Scores 1 to 3 pick a badge drawable; any higher score gets the transparent drawable,
            // which keeps the space but shows nothing.
            val drawable = when (article.influence_score) {
                1 -> {
                    ResourceUtils.getDrawable(R.drawable.member_influence_score_1)
                }
                2 -> {
                    ResourceUtils.getDrawable(R.drawable.member_influence_score_2)
                }
                3 -> {
                    ResourceUtils.getDrawable(R.drawable.member_influence_score_3)
                }
                else -> {
                    ResourceUtils.getDrawable(R.drawable.transparent)
                }
            }
            // An image span draws its drawable at its bounds, so without setBounds the badge would
            // have no size; here it is 29 by 16 dp.
            drawable.setBounds(0, 0, DensityUtils.dp2px(29f), DensityUtils.dp2px(16f))
            val other = CenteredImageSpan(drawable)
            // At this point the builder holds only the five-character placeholder, so the span
            // covers indices 0 to 5 and replaces that text with the badge; the space and title
            // appended afterwards stay outside it.
            spanText.setSpan(other, 0, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanText.append(" ")
        }

        spanText.append(article.title)
        itemView.findViewById<TextView>(R.id.articleTitle).text = spanText
        itemView.findViewById<TextView>(R.id.articleContent).text = article.content_short

        val assetsLightColor = Color.parseColor("#e8e8e8")
        val assetsTag = article.asset_tags?.firstOrNull()
        // With a first tag named "Rates" this gives "Rates / "; with no tags it is empty, and only
        // the first tag is ever used.
        val assetsTagStr = assetsTag?.let { "${it.name} / " } ?: ""
        TextSpanUtils.setKeywordColor(
            assetsTagStr,
            itemView.findViewById<TextView>(R.id.assets),
            "/",
            assetsLightColor
        )
        // The listener is set even when there is no tag; the let then makes the tap do nothing.
        itemView.findViewById<TextView>(R.id.assets).setOnClickListener {
            assetsTag?.let {
                val bundle = Bundle()
                bundle.putString("routerKey", it.banner_key)
                bundle.putString("path", it.path)
                bundle.putString("name", it.name)
                bundle.putInt("underlying_count", 0)
                bundle.putString("key", it.key)
                UrlRouter.openWithBundle("app://app.example/vip/category/tag/click", context, bundle)
            }
        }

        // For custom_tag "Macro" this yields "Macro / " plus the name, two spaces, and the
        // formatted display_time; an empty custom_tag drops the prefix and its slash.
        val text = "${if (TextUtils.isEmpty(article.custom_tag)) "" else ("${article.custom_tag} / ")}" +
                "${article.name}" +
                "  ${TimeFormatter.formatTime(article.display_time)}"
        itemView.findViewById<TextView>(R.id.assetsTag).text = text
        TextSpanUtils.setKeywordColor(text, itemView.findViewById<TextView>(R.id.assetsTag), "/", assetsLightColor)

        showVideoView(article)

        // The title is recoloured right away so the row looks read without waiting for the list to
        // rebind it.
        itemView.setOnClickListener {
            UrlRouter.open(article.url, context)
            article.setReadList()
            applyTitleColor(true)
        }

        // 锁定提示
        val vipText = article.vipText
        // The lock shows only when the article is priced, not a trial, not yet paid, and has a
        // non-empty vipText.
        val showLock = !(!article.is_priced || article.is_trial || article.is_paid || TextUtils.isEmpty(vipText))
        itemView.findViewById<IconView>(R.id.lockTv).visible = showLock
        val lockString = "${ResourceUtils.getString(
            R.string.icon_lock_recommend)} 本文为${vipText
        }专享 点击解锁"
        TextSpanUtils.setKeywordSize(
            lockString,
            itemView.findViewById<IconView>(R.id.lockTv),
            ResourceUtils.getString(R.string.icon_lock_recommend),
            11
        )
        itemView.findViewById<IconView>(R.id.lockTv).setOnClickListener {
            // The lock view stays clickable when hidden, so the showLock check keeps a tap on a
            // hidden view from routing.
            if (showLock) UrlRouter.open("https://app.example/member/buy/${article.vip_type}", context)
        }

        // Zero or negative counts show an empty label rather than "0".
        itemView.findViewById<TextView>(R.id.commentIV).text =
            if (article.comment_count > 0) "${article.comment_count}" else ""
        itemView.findViewById<TextView>(R.id.likeIV).text =
            if (article.like_count > 0) "${article.like_count}" else ""

        // Applied on every bind because a reused row may still carry the previous article's
        // colours.
        applyTitleColor(article.isRead)
    }


    /**
     * The article's media area: its images here; the video row shows its player instead.
     */
    open fun showVideoView(entity: ResourceArticleEntity) {
        bindImages(entity)
    }

    /**
     * The grid is hidden when image_score is below 2 or there are no image URIs. One image uses a
     * single column with ratio 2.65; more use three columns with 1.34. At most three cells are
     * filled: seven images give three columns showing the first three, while the full list still
     * goes to setImageUrls.
     */
    fun bindImages(entity: ResourceArticleEntity) {
        val imgs = entity.image_uris
        if (entity.image_score < 2 || imgs.isNullOrEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.imageList).visibility = View.GONE
        } else {
            val imgSize = imgs.size
            itemView.findViewById<RecyclerView>(R.id.imageList).visibility = View.VISIBLE

            val imageAdapter = ImageAdapter(if (imgSize == 1) 2.65f else 1.34f)
            itemView.findViewById<RecyclerView>(R.id.imageList).adapter = imageAdapter
            imageAdapter.errorImageRes = DensityUtils.dp2px(5f)
            itemView.findViewById<RecyclerView>(R.id.imageList).layoutManager =
                GridLayoutManager(context, if (imgSize == 1) 1 else 3)
            imageAdapter.setData(if (imgSize < 4) imgs else imgs.subList(0, 3))
            imageAdapter.setImageUrls(imgs)
            // Any image tap calls itemView.performClick, so it runs the same article-opening and
            // read-marking listener as the row.
            imageAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any?> {
                override fun onViewClick(view: View?, data: Any?, position: Int) {
                    performItemClick(view, data as String?, position)
                }

                fun performItemClick(view: View?, s: String?, position: Int) {
                    itemView.performClick()
                }

            })
        }
    }

    /**
     * Both the title and the summary take the theme's read colour or its unread colour, depending
     * on the flag.
     */
    private fun applyTitleColor(isRead: Boolean) {
        val titleColor: Int
        val titleReadColor: Int
        if (isRead) {
            titleColor = ContextCompat.getColor(context, ThemeColors.getReadColorRes())
            titleReadColor =
                ContextCompat.getColor(context, ThemeColors.getReadColorRes())
        } else {
            titleColor = ContextCompat.getColor(context, ThemeColors.getUnreadColorRes())
            titleReadColor =
                ContextCompat.getColor(context, ThemeColors.getUnreadColorRes())
        }
        itemView.findViewById<TextView>(R.id.articleTitle).setTextColor(titleColor)
        itemView.findViewById<TextView>(R.id.articleContent).setTextColor(titleReadColor)
    }

    /**
     * Fills the title and summary with skeleton placeholder text from the given SkeletonEntity
     * instead of article data; a null skeleton leaves both null.
     */
    override fun onSkeletonBind(skeletonBean: SkeletonEntity?) {
        super.onSkeletonBind(skeletonBean)
        itemView.findViewById<TextView>(R.id.articleTitle).text = skeletonBean?.getSpannableString(1)
        itemView.findViewById<TextView>(R.id.articleContent).text = skeletonBean?.getSpannableString(1, 0.5f)
    }
}
