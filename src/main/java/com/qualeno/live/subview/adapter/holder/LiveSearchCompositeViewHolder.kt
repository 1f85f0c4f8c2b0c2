/*
 * Binds one live search result into a recycled row. The title is shown only when present, parsed
 * from HTML and highlighted in blue. The time comes from display_time. The expandable body gets
 * its width and a TempLiveEntity, then updateStyle sets its weight and color from score. Every
 * branch sets its view property, so a reused row keeps nothing from the previous item, except body
 * style when the item is null.
 */
package com.qualeno.live.subview.adapter.holder

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.obvilin.dialoglib.util.ScreenUtils
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.live.R
import com.qualeno.live.subview.model.LiveEntity
import com.qualeno.live.subview.model.TempLiveEntity
import kotlinx.android.synthetic.main.live_recycler_item_composite_search_live.view.*

class LiveSearchCompositeViewHolder(ctx : Context) : BaseRecycleViewHolder<LiveEntity>(ctx) {

    //用来设置控件显示样式
    private val highlightScore = 2
    // Score 3 gives bold red text, score 2 normal red, and anything lower normal dark gray,
    // because bold needs an exact match while red needs at least highlightScore.
    private val boldScore = 3

    override fun getLayoutId(): Int {
        return R.layout.live_recycler_item_composite_search_live
    }

    override fun bind(item: LiveEntity?) {
        if (TextUtils.isEmpty(item?.title)){
            itemView.titleTv.visibility = View.GONE
        }else{
            itemView.titleTv.visibility = View.VISIBLE
            val ssb = SpannableStringBuilder(HtmlTextUtils.fromHtml(item?.title))
            itemView.titleTv.text = HtmlTextUtils.highlight(ssb, ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
        }

        // With no display_time the row shows the current time, taken in seconds to match the value
        // it replaces.
        itemView.timeTv.text = TimeFormatter.format(item?.display_time?: System.currentTimeMillis() / 1000)

        //可展开正文
        itemView.liveExpand.setmFutureTextViewWidth(ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(30f, context))
        itemView.liveExpand.bindExpand(TempLiveEntity(item))

        this.updateStyle(item)
    }

    private fun updateStyle(item: LiveEntity?) {

        // A null item leaves the body style from the last bind in place.
        item?.let {
            val currentScore = it.score

            //文字风格
            if (currentScore == boldScore) {
                itemView.liveExpand.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                itemView.liveExpand.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            //文字颜色
            if (currentScore >= highlightScore) {
                itemView.liveExpand.setTextColor(TitleBarColorHelper.getColorById(context, R.color.day_mode_color_e62e2e))
            } else {
                itemView.liveExpand.setTextColor(TitleBarColorHelper.getColorById(context, R.color.day_mode_text_color_333333))
            }
        }

    }
}
