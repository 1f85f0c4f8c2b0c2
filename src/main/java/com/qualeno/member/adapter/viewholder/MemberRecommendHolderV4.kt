/*
 * Renders one recommendation block: a header with title, subtitle and a month/day date taken from
 * the first article, followed by a vertical list of tappable article rows built in code. bind
 * fills the header, then addArticles clears articleLayout and adds one row per article through
 * createArticleView. applyReadColor colors each row when it is created and again after a tap, so
 * the row's color follows ResourceArticleEntity.isRead.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.member.R
import com.qualeno.member.utils.TimeFormatter
import com.qualeno.member.model.MemberRecommendListEntity
import com.qualeno.member.model.detail.ResourceArticleEntity
import kotlinx.android.synthetic.main.member_view_today_sub.view.*

class MemberRecommendHolderV4(context: Context) : BaseRecycleViewHolder<MemberRecommendListEntity>(context) {
    override fun bind(content: MemberRecommendListEntity) {
        itemView.titleTv.text = content.resource_title
        itemView.subTitleTv.text = content.sub_title
        content.items?.takeIf { it.isNotEmpty() }?.also {
            // Only the first article's display_time is used, multiplied by 1000 before formatting;
            // with null or empty items the month and day views keep whatever text they already
            // held.
            val timestamp = content.items[0].display_time * 1000
            itemView.monthTv.text = TimeFormatter.formatMonth(timestamp)
            itemView.dayTv.text = TimeFormatter.getDayOfMonth(timestamp).toString()
        }

        // The listener is replaced on every bind, so a reused view opens the uri of the content it
        // shows now.
        itemView.bottomTv.setOnClickListener {
            UrlRouter.open(content.uri, context)
        }
        addArticles(content.items)
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    override fun onContentViewCreated(itemView: View?) {
        super.onContentViewCreated(itemView)
        val padding = DensityUtils.dp2px(15f)
        itemView?.setPadding(padding, 0, padding, 0)
    }

    private fun addArticles(articles: List<ResourceArticleEntity>) {
        // Clearing is needed because the same holder is bound again; without it, rows from earlier
        // binds would pile up above the new ones.
        if (itemView.articleLayout.childCount > 0) {
            itemView.articleLayout.removeAllViews()
        }
        if (articles.isNullOrEmpty()) return

        articles.forEach { data ->
            createArticleView(data)
        }
    }

    private fun createArticleView(data: ResourceArticleEntity) {
        CustomTextView(context).also {
            val padding = DensityUtils.dp2px(10f)
            it.setPadding(0, padding, 0, padding)
            // A solid 5dp square of this color at the start of the row serves as its bullet;
            // setBounds is required because setCompoundDrawables draws with the bounds as given.
            val drawable = ColorDrawable(ContextCompat.getColor(context, R.color.day_mode_text_color_eec994))
            drawable.setBounds(0, 0, DensityUtils.dp2px(5f), DensityUtils.dp2px(5f))
            it.setCompoundDrawables(drawable, null, null, null)
            it.compoundDrawablePadding = DensityUtils.dp2px(10f)
            it.textSize = 14f

            applyReadColor(data, it)

            it.text = data.title
            it.maxLines = 2
            it.setLineSpacing(DensityUtils.dp2px(5f).toFloat(), 1f)
            it.ellipsize = TextUtils.TruncateAt.END
            // A tap calls setReadList, then recolors the row from data.isRead before the article
            // url opens.
            it.setOnClickListener { view ->
                data.setReadList()
                applyReadColor(data, it)
                UrlRouter.open(data.url, view?.context)
            }
        }.also { itemView.articleLayout.addView(it) }
    }

    private fun applyReadColor(data: ResourceArticleEntity, it: CustomTextView) {
        if (data.isRead) it.setTextColor(ContextCompat.getColor(context, ThemeColors.readTextColor()))
        else it.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadTextColor()))
    }

    override fun getLayoutId(): Int {
        return R.layout.member_view_today_sub
    }

}
