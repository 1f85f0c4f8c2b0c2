/*
 * Shows one calendar entry in a list row: time, a content block, flag, and the country text with
 * the calendar type added as a styled tag. bind stores the entity in data; if its holderBindEntity
 * is still null, bind registers observer on the entity's liveData and asks CalendarDetailLoader to
 * load, and observer fills the views once that detail is set. bindViews hands the detail to
 * bindCountry, which edits the country text in place when it is a SpannableStringBuilder.
 * onViewRecycled removes observer from whatever entity data holds at that time.
 */
package com.qualeno.news.finance.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.Observer
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.finance.R
import com.qualeno.news.finance.calendar.CalendarDetailLoader
import com.qualeno.news.finance.calendar.CalendarItemInfo
import com.qualeno.news.finance.util.CalendarFormatter
import com.qualeno.news.finance.model.CalendarIvankaEntity
import com.qualeno.news.finance.widget.GradientBackgroundSpan
import kotlinx.android.synthetic.main.finance_recycler_item_topic.view.*

class CalendarTopicViewHolder(context: Context?) : BaseRecycleViewHolder<CalendarIvankaEntity>(context) {
    init {
        itemView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.finance_recycler_item_topic
    }

    override fun bind(entity: CalendarIvankaEntity?) {
        // data must be set first, because bindViews, bindCountry and observer read data rather
        // than the argument.
        data = entity
        if (entity?.holderBindEntity == null) {
            // Details not loaded yet: wait for them and request a load
            entity?.liveData?.observeForever(observer)
            CalendarDetailLoader.loadDetail(entity)
        } else {
            bindViews()
        }
    }

    private fun bindViews() {
        data?.apply {
            holderBindEntity?.run {
                itemView?.time_tv?.text = time
                // content_ll receives the whole detail plus the subtitle from ivanka, which may be
                // null.
                itemView?.content_ll?.bindData(this, data?.ivanka?.subtitle)
                // If the flag URI is null or empty, no load call is made and flag_iv is left
                // unchanged.
                if (!TextUtils.isEmpty(flagUri?.toString())) {
                    ImageLoader.load(ImageUrlUtils.resolveUrl(flagUri.toString(), itemView?.flag_iv), itemView.flag_iv, 0)
                }
                bindCountry(this)
            }
        }

    }

    // info.country is edited in place, not copied, so the appended tag stays on that detail after
    // this call.
    private fun bindCountry(info: CalendarItemInfo) {
        val text = info.country
        if (text is SpannableStringBuilder) {
            // Append the calendar type as a highlighted tag after the country
            text.append("     ")
            // Example: country "CN" has length 7 after the five spaces, so start is 7; with a
            // 4-character label the text grows to 13 and every span covers 7 to 13.
            val start = text.length
            text.append(" ").append(CalendarFormatter.getTypeLabel(data?.calendar_type)).append(" ")
            text.setSpan(
                StyleSpan(Typeface.NORMAL),
                start, text.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The true flag makes the size 10 in dip rather than pixels.
            text.setSpan(
                AbsoluteSizeSpan(10, true),
                start, text.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // INCLUSIVE_INCLUSIVE means text later inserted at either edge of the tag range also
            // takes these spans.
            text.setSpan(
                GradientBackgroundSpan(
                    ResourceUtils.getColor(R.color.day_mode_text_color_1482f0),
                    ResourceUtils.getColor(R.color.day_mode_text_color_1482f0),
                    Color.WHITE,
                    DensityUtils.dpToPx(2f)
                ),
                start, text.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            itemView?.country_tv?.text = text
        } else {
            // Country text that is not a SpannableStringBuilder is shown as it is, with no type
            // tag.
            itemView?.country_tv?.text = text
        }

    }


    // One lazily created instance, so onViewRecycled removes the same object that bind registered;
    // the emitted value is ignored and data is read again.
    private val observer by lazy {
        object : Observer<CalendarIvankaEntity> {
            override fun onChanged(t: CalendarIvankaEntity?) {
                if (data?.holderBindEntity != null) {
                    bindViews()
                }
            }

        }

    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Detaches observer so the entity's liveData no longer calls back into this holder once it
        // is recycled.
        data?.liveData?.removeObserver(observer)
    }
}
