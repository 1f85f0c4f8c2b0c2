/*
 * Shows earnings reports in a RecyclerView, one row per CalendarReportEntity. The adapter creates
 * one holder type, whose views ButterKnife binds on construction. For each position, the holder
 * fills the row, and then the adapter styles the row's bottom line by comparing its country with
 * the next item's. The holder renders the release time, a company header, and expected, actual and
 * surprise EPS as styled spans. It also shows a reminder icon whose look and tap handling both
 * depend on the release timestamp and on whether a reminder already exists.
 */
package com.qualeno.live.subview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.Util.ReminderConverter;
import com.qualeno.live.Util.ReminderUtil;
import com.qualeno.live.subview.model.calendar.CalendarReportEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarReportAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateItemViewHolder only ever produces
        // CalendarReportViewHolder.
        bindViewHolder((CalendarReportViewHolder) viewHolder, i);
    }

    public void bindViewHolder(CalendarReportViewHolder holder, int position) {
        holder.bindData((CalendarReportEntity) getItem(position));
        // Runs after bindData and needs the item at position + 1, so it reads the data set rather
        // than the holder.
        styleBottomLine(holder, position);
    }

    private void styleBottomLine(CalendarReportViewHolder holder, int position) {
        Context context = holder.bottomLine.getContext();
        CalendarReportEntity e = (CalendarReportEntity) getItem(position);
        // Rows followed by a row of the same country get a solid line in the divider color (dash
        // gap 0). A country change, or the last row, gets a dashed line in color_1482f0 with a 3
        // dp gap. For example, with countries A, A, B, row 0 is solid, row 1 is dashed, and row 2
        // is dashed because it is last.
        if (getDataCount() > (position + 1)) {
            CalendarReportEntity nextE = (CalendarReportEntity) getItem(position + 1);
            // TextUtils.equals treats two null countries as equal, so they also get the solid
            // line.
            if (TextUtils.equals(e.country, nextE.country)) {
                int color = ContextCompat.getColor(context, R.color.day_mode_divider_color);
                holder.bottomLine.setColor(color);
                holder.bottomLine.setDashGap(0);
            } else {
                int color = ContextCompat.getColor(context, R.color.color_1482f0);
                holder.bottomLine.setColor(color);
                holder.bottomLine.setDashGap(DensityUtils.dpToPx(3.0f));
            }
        } else {
            int color = ContextCompat.getColor(context, R.color.color_1482f0);
            holder.bottomLine.setColor(color);
            holder.bottomLine.setDashGap(DensityUtils.dpToPx(3.0f));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        return createReportViewHolder(viewGroup, i);
    }

    public CalendarReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. The holder gets the parent's context, which addReminder later casts
        // to Activity.
        return new CalendarReportViewHolder(parent.getContext());
    }

    static class CalendarReportViewHolder extends BaseViewHolder<CalendarReportEntity> {
        @BindView(R.id.remind)
        IconView remind;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.flag)
        WscnImageView flag;
        @BindView(R.id.country)
        TextView country;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.left_value)
        TextView leftValue;
        @BindView(R.id.center_value)
        TextView centerValue;
        @BindView(R.id.right_value)
        TextView rightValue;

        @BindView(R.id.bottom_parent)
        LinearLayout bottomParent;
        @BindView(R.id.bottom_line)
        VirtualLineView bottomLine;
        /**
         * Used by showTime, updateRemind and addReminder, which all turn public_date seconds into
         * HH:mm text.
         */
        private SimpleDateFormat timeFormat;

        CalendarReportViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, rootView);
            timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_report;
        }

        @Override
        public void bindData(final CalendarReportEntity entity) {
            showTime(entity.public_date);
            bindHeader(entity);
            updateRemind(entity);
            bindSpannableValue(entity.eps_estimate, ResourceUtils.getString(R.string.live_expected_eps), leftValue);
            bindSpannableValue(entity.reported_eps, ResourceUtils.getString(R.string.live_actual_eps), centerValue);

            // Stays empty, and color stays the default text color, if either EPS fails to parse or
            // the estimate is zero.
            String effectStr = "";
            int color = ContextCompat.getColor(context, R.color.day_mode_text_color);
            try {
                // Signed values are compared and the difference is divided by the estimate's
                // magnitude. For estimate 2.00 and actual 2.50: (2.5 - 2.0) / 2.0 * 100 = 25, shown
                // as "+25.00%".
                float estimate = Float.parseFloat(entity.eps_estimate);
                float actual = Float.parseFloat(entity.reported_eps);
                // An estimate of 0 leaves the surprise column at "--".
                if (estimate == 0) {
                    throw new ArithmeticException("zero estimate");
                }
                float result = (actual - estimate) / Math.abs(estimate) * 100;
                // Only a strictly greater actual gets "+". The digits come from Math.abs(result),
                // so the sign is carried by this prefix alone.
                effectStr += (actual > estimate ? "+" : "-");
                if (actual == estimate) {
                    color = ContextCompat.getColor(context, R.color.day_mode_text_color);
                } else if (actual < estimate) {
                    color = ContextCompat.getColor(context, R.color.day_mode_text_color_22c730);
                } else {
                    color = ContextCompat.getColor(context, R.color.day_mode_text_color_ff5858);
                }
                effectStr += StringFormatUtils.format("%.2f", Math.abs(result)) + "%";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A filled effectStr such as "+25.00%" does not parse as a float, so it passes through
            // unchanged, while an empty one becomes "--".
            String value = formatEps(effectStr);
            // Builds the same label-and-value layout as bindSpannableValue. It is built inline
            // here because this view also takes the surprise color.
            final Spannable spannable = TextSpanUtils.highlight(TextUtils.concat(ResourceUtils.getString(R.string.live_range_eps), "    ", value).toString(), ResourceUtils.getString(R.string.live_range_eps),
                    ContextCompat.getColor(context, R.color.day_mode_time_author));
            int index = spannable.toString().indexOf(value);
            spannable.setSpan(new RelativeSizeSpan(1.25f), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The whole view takes the surprise color, while the label keeps the
            // day_mode_time_author color from its highlight span.
            rightValue.setTextColor(color);
            rightValue.setText(spannable);
        }

        private void showTime(long sendTime) {
            // public_date is in seconds, and multiplying by 1000 gives the milliseconds that
            // SimpleDateFormat expects.
            String time2 = timeFormat.format(sendTime * 1000);
            // a missing date or a "12:02" time is treated as not yet fixed
            if (sendTime <= 0 || TextUtils.equals(time2, "12:02")) {
                time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
            } else {
                time.setText(time2);
            }
        }

        private void updateRemind(final CalendarReportEntity entity) {
            // Repeats showTime's undetermined-time test, so the icon agrees with the time text.
            String time2 = timeFormat.format(entity.public_date * 1000);
            if (entity.public_date <= 0 || TextUtils.equals(time2, "12:02")) {
                remind.setText(context.getString(R.string.icon_calendar_not_allow));
                remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
            } else {
                // Reminder state is checked first, so an existing reminder keeps the solid icon
                // even after the release time has passed.
                if (ReminderUtil.isReminderAdded(entity.getId())) {
                    remind.setText(context.getString(R.string.icon_add_reminder_solid));
                    remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
                } else {
                    // With no reminder and a release still ahead, the icon is
                    // icon_forbide_add_reminder. An already released report shows the same
                    // not-allowed icon as an undetermined time.
                    if ((entity.public_date * 1000) > System.currentTimeMillis()) {
                        remind.setText(context.getString(R.string.icon_forbide_add_reminder));
                        remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
                    } else {
                        remind.setText(context.getString(R.string.icon_calendar_not_allow));
                        remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
                    }
                }
            }
            // The listener is set in every state and replaced on each bind, so a recycled row
            // always acts on its current entity. addReminder decides what a tap does.
            remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addReminder(entity);
                }
            });
        }

        private void addReminder(CalendarReportEntity entity) {
            String time2 = timeFormat.format(entity.public_date * 1000);
            // The checks follow the same order as updateRemind. An undetermined time shows the
            // live_release_time toast, and a past release shows the announced toast. Only a future
            // release goes on to tracking and the permission check.
            if (entity.public_date <= 0 || TextUtils.equals(time2, "12:02")) {
                ToastUtils.show(ResourceUtils.getString(R.string.live_release_time));
            } else {
                // Uses <= where updateRemind uses >, so a timestamp equal to now counts as
                // announced in both places.
                if ((entity.public_date * 1000) <= System.currentTimeMillis()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.live_announced_text));
                } else {
                    EventTracker.onEvent(context, "calendar_interaction", "添加提醒");
                    // The cast requires the holder's context to be an Activity. When
                    // checkCalendarPermission returns false, nothing is added on this tap.
                    if (ReminderUtil.checkCalendarPermission((Activity) context)) {
                        // The converted entity and the remind view are both handed to
                        // ReminderUtil.
                        ReminderUtil.addReminder(ReminderConverter.convert(entity), remind);
                    }
                }
            }
        }

        /**
         * Builds "prefix    value". highlight colors the prefix with day_mode_time_author, then
         * the value is enlarged by 1.25 and made bold. indexOf finds the value's first occurrence;
         * for example, prefix "EPS" and value "1.50" give index 7.
         */
        private void bindSpannableValue(String str, String prefix, TextView textView) {
            String value = formatEps(str);
            final Spannable spannable = TextSpanUtils.highlight(TextUtils.concat(prefix, "    ", value).toString(), prefix,
                    ContextCompat.getColor(context, R.color.day_mode_time_author));
            int index = spannable.toString().indexOf(value);
            spannable.setSpan(new RelativeSizeSpan(1.25f), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }

        /**
         * Returns "--" for null, empty or "&nbsp;", two decimals for a parseable number (e.g.
         * "1.5" to "1.50"), and otherwise the input unchanged, such as a string that already
         * carries a sign and percent.
         */
        private String formatEps(String value) {
            if (!TextUtils.isEmpty(value) && !value.equals("&nbsp;")) {
                try {
                    // Signed numbers also parse, so "-3" becomes "-3.00".
                    return StringFormatUtils.format("%.2f", Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // values that are not plain numbers are shown unchanged
                return value;
            }
            return "--";
        }

        private void bindHeader(final CalendarReportEntity calendarReportEntity) {
            // The image URL is derived from flag_uri and the flag view, and the result is loaded
            // into that view.
            ImageLoader.display(ImageUrlUtils.getUrlForView(calendarReportEntity.flag_uri, flag), flag, 0);
            country.setText(calendarReportEntity.country);
            // The header combines the company name, the code in parentheses and observation_date
            // in a fixed template.
            String content2 = StringFormatUtils.format("%s(%s)     公布%s财报", calendarReportEntity.company_name, calendarReportEntity.code, calendarReportEntity.observation_date);
            content.setText(content2);
        }
    }
}
