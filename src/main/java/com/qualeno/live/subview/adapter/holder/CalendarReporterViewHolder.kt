/*
 * Fills one earnings-report row with the show/hide state of its bottom section, a time label, a
 * flag and country, a reminder icon, and the content block. The time label, the icon state and the
 * click handler all apply the same rule: public_date is in seconds, and a date of zero or less, or
 * a local time of "12:02", means the time is not fixed. The click handler checks that rule again
 * at tap time, together with the current clock, so a row bound earlier still acts on the moment of
 * the tap.
 */
package com.qualeno.live.subview.adapter.holder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.widget.VirtualLineView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.live.R
import com.qualeno.live.Util.CalendarCPEntityBuilder
import com.qualeno.live.Util.CalendarReminderUtils
import com.qualeno.news.finance.model.CalendarReportEntity
import com.qualeno.news.finance.widget.CalendarContentLinearLayout
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarReporterViewHolder : BaseRecycleViewHolder<CalendarReportEntity> {

    /**
     * SimpleDateFormat formats in the device's default time zone, so the "12:02" check is done in
     * local time. The time label, the icon state and the click handler all share this one
     * formatter.
     */
    private var timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA)

    constructor(ctx: Context?) : super(ctx)


    override fun getLayoutId(): Int {
        return R.layout.calendar_recycler_item_report
    }

    var remindView: View? = null;
    var bottomLine: VirtualLineView? = null;
    override fun bind(content: CalendarReportEntity) {
        remindView = itemView.findViewById<IconView?>(R.id.remind)
        bottomLine = itemView.findViewById<VirtualLineView>(R.id.bottom_line)



        // Visibility is set in both branches because holders are recycled, and a previous row's
        // state would otherwise carry over.
        if (content.isCodeChina){
            itemView.findViewById<LinearLayout>(R.id.bottom_parent).visibility = View.GONE

        }else{

            itemView.findViewById<LinearLayout>(R.id.bottom_parent).visibility = View.VISIBLE
        }


        updateTime(content);

        bindFlagAndCountry(content)

        updateRemindIcon(content)


        itemView.findViewById<CalendarContentLinearLayout?>(R.id.content_ll)?.bindData(content,"",false)

    }

    /**
     * The codes TNS, BMO and AMC map to fixed labels and return early, so public_date is ignored
     * for them. Any other value, including null, falls through to the time-based label.
     */
    private fun updateTime(entity: CalendarReportEntity) {
        when (entity.earnings_call_time) {
            "TNS" ->{
                itemView.findViewById<CustomTextView?>(R.id.time)?.text = ResourceUtils.getString(R.string.calendar_status_not_sure)
                return
            }
            "BMO" ->{
                itemView.findViewById<CustomTextView?>(R.id.time)?.text = ResourceUtils.getString(R.string.calendar_status_exchange_before)
                return
            }
            "AMC" ->{
                itemView.findViewById<CustomTextView?>(R.id.time)?.text = ResourceUtils.getString(R.string.calendar_status_exchange_after)
                return
            }
        }

        // 时间为 12:02 时视为未确定
        if (entity.public_date > 0 && !TextUtils.equals(timeFormat.format(entity.public_date * 1000), "12:02")) {
            // For example, a public_date whose local time is 09:30 shows "09:30". A date of 0, or
            // one whose local time is 12:02, shows the not-sure string instead.
            itemView.findViewById<CustomTextView?>(R.id.time)?.text = timeFormat.format(entity.public_date * 1000)
        } else {
            itemView.findViewById<CustomTextView?>(R.id.time)?.text = ResourceUtils.getString(R.string.calendar_status_not_sure)
        }


    }

    private fun bindFlagAndCountry(entity: CalendarReportEntity) {
        val url = ImageUrlUtils.resolveUrl(entity.flag_uri, itemView.findViewById<WscnImageView>(R.id.flag))
        ImageLoader.display(url, itemView.findViewById<WscnImageView>(R.id.flag), 0)
        itemView.findViewById<CustomTextView?>(R.id.country)?.text = entity.country
    }

    /**
     * There are three icon states. An already-added reminder shows the solid icon in blue, and
     * this check comes first, so it stays solid even after the time has passed. A future time with
     * no reminder shows icon_forbide_add_reminder in grey. A past or unfixed time shows the
     * not-allowed icon in grey.
     */
    private fun updateRemindIcon(entity: CalendarReportEntity) {
        val timeStr = timeFormat.format(entity.public_date * 1000);
        if (entity.public_date > 0 && !TextUtils.equals(timeStr, "12:02")) {
            if (CalendarReminderUtils.isReminderAdded(entity.getId())) {
                itemView.findViewById<IconView?>(R.id.remind)?.text = ResourceUtils.getString(R.string.icon_add_reminder_solid)
                itemView.findViewById<IconView?>(R.id.remind)?.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
            } else {
                if (entity.public_date * 1000 > System.currentTimeMillis()) {
                    itemView.findViewById<IconView?>(R.id.remind)?.text = ResourceUtils.getString(R.string.icon_forbide_add_reminder)
                    itemView.findViewById<IconView?>(R.id.remind)?.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author))
                } else {
                    itemView.findViewById<IconView?>(R.id.remind)?.text = ResourceUtils.getString(R.string.icon_calendar_not_allow)
                    itemView.findViewById<IconView?>(R.id.remind)?.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author))
                }
            }
        } else {
            itemView.findViewById<IconView?>(R.id.remind)?.text = ResourceUtils.getString(R.string.icon_calendar_not_allow)
            itemView.findViewById<IconView?>(R.id.remind)?.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author))
        }
        // The listener is replaced on every bind so that it captures this row's entity rather than
        // one from a recycled row.
        itemView.findViewById<IconView>(R.id.remind)?.setOnClickListener { onRemindClicked(entity) }
    }

    /**
     * A fixed future time sends two tracking events and then asks for calendar permission. The
     * reminder is built and added only if that request returns true. A past time and an unfixed
     * time each show their own toast instead.
     */
    private fun onRemindClicked(entity: CalendarReportEntity) {
        val timeStr = timeFormat.format(entity.public_date * 1000);
        if (entity.public_date > 0 && !TextUtils.equals(timeStr, "12:02")) {
            if (entity.public_date * 1000 > System.currentTimeMillis()) {
                EventTracker.trackEvent(context,"calendar_interaction",  "components", "添加提醒")
                EventTracker.trackEvent(context, "calendar_alert");
                // The cast throws unless the holder's context is an Activity.
                if (CalendarReminderUtils.requestCalendarPermission(context as Activity)) {
                    val calendarReminderEntity = CalendarCPEntityBuilder.fromReportEntity(entity)
                    CalendarReminderUtils.addReminder(calendarReminderEntity,
                            itemView.findViewById<IconView?>(R.id.remind))
                }
            } else {

                ToastUtils.showToast(ResourceUtils.getString(R.string.live_announced_text))
            }
        } else {
            ToastUtils.showToast(ResourceUtils.getString(R.string.live_release_time))
        }
    }

}
