/*
 * Binds CalendarMeetingEntity rows into a RecyclerView through HeaderFooterAdapter.
 * createItemViewHolder makes a CalendarMeetingViewHolder, and bindItem casts it and calls
 * bindHolder. bindHolder binds the entity, styles the divider from the next row's country and
 * applies the reminder visibility. Each row shows flag, country, a company/code/type header and
 * the meeting time, plus an address that becomes a tappable label when its scheme contains "http".
 * A reminder icon on the row can add a calendar reminder when tapped. Every item from getRawItem
 * must be a CalendarMeetingEntity, or the casts throw.
 */
package com.qualeno.live.subview.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.NoUnderLineSpan;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.Util.CalendarCPEntityBuilder;
import com.qualeno.live.Util.CalendarReminderUtils;
import com.qualeno.news.finance.model.CalendarMeetingEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarMeetingAdapter extends HeaderFooterAdapter {

    private boolean hideRemind=false;//不显示提醒按钮

    /**
     * This is the only constructor, so every caller must decide whether reminder icons are shown.
     */
    public CalendarMeetingAdapter(boolean hideRemind) {
        this.hideRemind = hideRemind;
    }

    public void bindHolder(CalendarMeetingViewHolder holder, int position) {
        CalendarMeetingEntity itemEntity = (CalendarMeetingEntity) getRawItem(position);
        holder.bind(itemEntity);
        updateBottomLine(holder, position);
        // Visibility is set in both branches because recycled holders keep the value from the last
        // row they showed.
        if (hideRemind){
            holder.remind.setVisibility(View.GONE);
        }else {
            holder.remind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows of the same country (including two null countries, per TextUtils.equals) get the
     * divider colour with dash gap 0. A country change or the last row gets a dashed line with 3
     * dp gaps. Example with a data count of 2: position 0 passes 2 > 1 and compares with position
     * 1, while position 1 fails 2 > 2 and is treated as last.
     */
    private void updateBottomLine(CalendarMeetingViewHolder holder, int position) {
        Context context = holder.bottomLine.getContext();
        CalendarMeetingEntity calendarFDEntity = (CalendarMeetingEntity) getRawItem(position);
        if (getDataCount() > position + 1) {//不是最后一个
            CalendarMeetingEntity nextEntity = (CalendarMeetingEntity) getRawItem(position + 1);
            String currentCountry = calendarFDEntity.country;
            String nextCountry = nextEntity.country;
            if (TextUtils.equals(currentCountry, nextCountry)) {//国家相同
                int dividerColor = ContextCompat.getColor(context, R.color.day_mode_divider_color);
                holder.bottomLine.setColor(dividerColor);
                holder.bottomLine.setDashGap(0);
            } else {
                int dividerColor = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
                holder.bottomLine.setColor(dividerColor);
                holder.bottomLine.setDashGap(DensityUtils.dp2px(3.0F));
            }
        } else {//最后一个
            int dividerColor = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
            holder.bottomLine.setColor(dividerColor);
            holder.bottomLine.setDashGap(DensityUtils.dp2px(3.0F));
        }
    }

    static class CalendarMeetingViewHolder extends BaseRecycleViewHolder<CalendarMeetingEntity> {
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.flag)
        WscnImageView flag;
        @BindView(R2.id.country)
        TextView country;
        @BindView(R2.id.remind)
        IconView remind;
        @BindView(R2.id.content)
        TextView content;
        @BindView(R2.id.meetingAddressTv)
        TextView meetingAddressTv;
        @BindView(R2.id.bottom_line)
        VirtualLineView bottomLine;
        private SimpleDateFormat timeFormat;

        CalendarMeetingViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, contentLayout);
            timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_meeting;
        }

        @Override
        public void bind(CalendarMeetingEntity entity) {
            bindHeader(entity);
            // meeting_date is treated as epoch seconds: each use multiplies it by 1000 before
            // formatting or comparing with System.currentTimeMillis().
            bindTime(entity.meeting_date);
            // The address is parsed as a URI. A scheme that is empty or doesn't contain "http" is
            // shown as plain text. Any parse failure is caught and clears the address text so a
            // recycled holder does not keep the previous row's address.
            try {
                Uri uri = Uri.parse(entity.meeting_address);
                String scheme = uri.getScheme();
                // Example: a scheme of "https" contains "http" and becomes a link. An address with
                // no scheme part parses with a null scheme and is shown verbatim.
                if (TextUtils.isEmpty(scheme) || !scheme.contains("http")) {//普通文字
                    meetingAddressTv.setText(entity.meeting_address);
                } else {//链接
                    // The label is a fixed string resource, not the address itself. Tapping it
                    // passes the full meeting_address to UrlRouter.open.
                    SpannableStringBuilder string1 = new SpannableStringBuilder();
                    string1.append(ResourceUtils.getString(R.string.live_meeting_address_net));
                    string1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            UrlRouter.open(entity.meeting_address,context);
                        }
                    }, 0, string1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    string1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.day_mode_text_color_1482f0))
                            , 0, string1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    string1.setSpan(new NoUnderLineSpan(), 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    meetingAddressTv.setText(string1);
                    // A ClickableSpan receives taps only through the TextView's movement method,
                    // so one must be installed for the label to react.
                    meetingAddressTv.setMovementMethod(ExpandMovementMethod.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
                meetingAddressTv.setText("");
            }
            bindRemind(entity);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Decision order: an unknown time (not positive, or formatting to "12:02") shows the
         * not-allowed icon. Otherwise an existing reminder for getId() shows the solid icon in the
         * highlight colour. Otherwise a past time shows the not-allowed icon and a future one the
         * icon_forbide_add_reminder glyph. The listener is attached in every case, so addReminder
         * repeats the time tests itself.
         */
        private void bindRemind(CalendarMeetingEntity entity){
            String formatTime = timeFormat.format(entity.meeting_date * 1000L);
            if (entity.meeting_date > 0 && !TextUtils.equals(formatTime, "12:02")) {
                if (CalendarReminderUtils.isReminderAdded(entity.getId())) {
                    remind.setText(ResourceUtils.getString(R.string.icon_add_reminder_solid));
                    remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
                } else {
                    // Example: a meeting_date of 100 becomes 100000 ms, which is earlier than now,
                    // so the not-allowed icon is shown.
                    if (entity.meeting_date * 1000L <= System.currentTimeMillis()) {//今天之前不能添加
                        remind.setText(ResourceUtils.getString(R.string.icon_calendar_not_allow));
                        remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
                    } else {
                        remind.setText(ResourceUtils.getString(R.string.icon_forbide_add_reminder));
                        remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
                    }
                }
            } else {
                remind.setText(ResourceUtils.getString(R.string.icon_calendar_not_allow));
                remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_time_author));
            }
            remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addReminder(entity);
                }
            });
        }

        /**
         * A tap on an unknown-time row shows the release-time toast, and a tap on a past row shows
         * the announced toast. Only a future row logs the two analytics events and requests
         * calendar permission, and the reminder is added only if that request returns true.
         * context is cast to Activity, so the holder must sit in an Activity context.
         */
        private void addReminder(CalendarMeetingEntity entity) {
            String formatTime = timeFormat.format(entity.meeting_date * 1000L);
            if (entity.meeting_date > 0 && !TextUtils.equals(formatTime, "12:02")) {
                if (entity.meeting_date * 1000L <= System.currentTimeMillis()) {//已公布
                    ToastUtils.show(ResourceUtils.getString(R.string.live_announced_text));
                } else {
                    EventTracker.onEventValue(context, "calendar_interaction", "components", "添加提醒");
                    EventTracker.onEvent(context, "calendar_alert");
                    if (CalendarReminderUtils.requestCalendarPermission((Activity) context)) {
                        CalendarReminderUtils.addReminder(CalendarCPEntityBuilder.fromMeetingEntity(entity), remind);
                    }
                }
            } else {//时间待定
                ToastUtils.show(ResourceUtils.getString(R.string.live_release_time));
            }
        }

        /**
         * Shows HH:mm for a known time. A value of 0 or less, or a formatted "12:02", shows the
         * not-sure status text, which is the same test bindRemind and addReminder apply.
         */
        private void bindTime(long reportTime) {
            String formatTime = timeFormat.format(reportTime * 1000);
            if (reportTime > 0 && !TextUtils.equals(formatTime, "12:02")) {
                time.setText(formatTime);
            } else {
                time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
            }
        }

        /**
         * With the pattern "%s(%s)   %s", a company name X, code X1 and type annual would read
         * "X(X1)   annual".
         */
        private void bindHeader(CalendarMeetingEntity item) {
            ImageLoader.loadImage(ImageUrlUtils.getImageUrl(item.flag_uri, flag),
                    flag, 0);
            // The country text reads the raw country field, the same field updateBottomLine
            // compares between rows.
            country.setText(item.country);
            String headerText = StringFormatUtils.format("%s(%s)   %s", new Object[]{item.company_name, item.code, item.meeting_type});
            content.setText(headerText);
        }
    }

    /**
     * viewType is ignored, so every row uses the calendar_recycler_item_meeting layout.
     */
    public CalendarMeetingViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CalendarMeetingViewHolder(parent.getContext());
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CalendarMeetingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
