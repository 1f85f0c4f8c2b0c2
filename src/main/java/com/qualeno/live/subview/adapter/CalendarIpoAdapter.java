/*
 * Binds a list of CalendarIpoEntity rows into a RecyclerView through HeaderFooterAdapter:
 * createItemViewHolder builds a CalendarIpoViewHolder, and bindItem casts it and hands it to
 * bindHolder. For each row the holder fills time, flag, country, the content layout and a reminder
 * icon. The adapter then shows or hides the reminder and styles the divider by comparing the row's
 * country with the next row's. Every item returned by getRawItem must be a CalendarIpoEntity, or
 * the casts throw ClassCastException.
 */
package com.qualeno.live.subview.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.Util.CalendarCPEntityBuilder;
import com.qualeno.live.Util.CalendarReminderUtils;
import com.qualeno.news.finance.model.CalendarIpoEntity;
import com.qualeno.news.finance.widget.CalendarContentLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarIpoAdapter extends HeaderFooterAdapter {
    /**
     * Set once per adapter by the constructor. When true, every row's reminder icon is hidden;
     * otherwise every row's icon is shown.
     */
    private boolean hideRemind=false;

    public CalendarIpoAdapter() {
    }

    public CalendarIpoAdapter(boolean hideRemind) {
        this.hideRemind = hideRemind;
    }

    public void bindHolder(CalendarIpoViewHolder holder, int position) {
        CalendarIpoEntity entity = (CalendarIpoEntity) getRawItem(position);
        holder.bind(entity);
        // Both branches set visibility because RecyclerView reuses holders, so each row must undo
        // whatever the previous row on that holder set.
        if (hideRemind){
            holder.remind.setVisibility(View.GONE);
        }else {
            holder.remind.setVisibility(View.VISIBLE);
        }
        updateBottomLine(holder, position);
    }

    /**
     * Uses dash gap 0 between two rows of the same country, and a 3 dp dash gap where the country
     * changes or after the last row. TextUtils.equals counts two null countries as equal. Example
     * with countries A, A, B: row 0 gets gap 0, row 1 gets the dashed style, and row 2 is last (3
     * > 3 is false), so it is dashed too.
     */
    private void updateBottomLine(CalendarIpoViewHolder holder, int position) {
        Context context = holder.bottomLine.getContext();
        CalendarIpoEntity calendarFDEntity = (CalendarIpoEntity) getRawItem(position);
        if (getDataCount() > position + 1) {//不是最后一个
            CalendarIpoEntity nextEntity = (CalendarIpoEntity) getRawItem(position + 1);
            String currentCountry = calendarFDEntity.country;
            String nextCountry = nextEntity.country;
            if (TextUtils.equals(currentCountry, nextCountry)) {//国家相同
                int dividerColor = ContextCompat.getColor(context, R.color.day_mode_background_color_f8f8f8);
                holder.bottomLine.setColor(dividerColor);
                holder.bottomLine.setDashGap(0);
            } else {
                int dividerColor = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
                holder.bottomLine.setColor(dividerColor);
                holder.bottomLine.setDashGap(DensityUtils.dp2px(3.0F));
            }
        } else {//最后一个item
            int dividerColor = ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6);
            holder.bottomLine.setColor(dividerColor);
            holder.bottomLine.setDashGap(DensityUtils.dp2px(3.0F));
        }
    }


    static class CalendarIpoViewHolder extends BaseRecycleViewHolder<CalendarIpoEntity> {
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.flag)
        WscnImageView flag;
        @BindView(R2.id.country)
        TextView country;
        @BindView(R2.id.remind)
        IconView remind;
        @BindView(R2.id.content_ll)
        CalendarContentLinearLayout calendarLL;
        @BindView(R2.id.bottom_line)
        VirtualLineView bottomLine;
        private SimpleDateFormat timeFormat;

        CalendarIpoViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, contentLayout);
            timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        }

        @Override
        public int getLayoutId() {
            return R.layout.calendar_recycler_item_ipo;
        }

        @Override
        public void bind(CalendarIpoEntity entity) {
            bindTime(entity.public_date);
            bindFlagAndCountry(entity);
            calendarLL.bindData(entity, "", false);
            bindRemind(entity);
        }

        /**
         * Order of checks: an unknown time (not positive, or formatting to "12:02") shows the
         * not-allowed icon. Otherwise an existing reminder for getId() shows the solid icon in the
         * highlight colour. Otherwise a past time shows the not-allowed icon and a future time
         * shows the icon_forbide_add_reminder glyph. The click listener is attached in every case,
         * so addReminder has to make its own checks.
         */
        private void bindRemind(CalendarIpoEntity entity){
            String formatTime = timeFormat.format(entity.public_date * 1000L);
            if (entity.public_date > 0 && !TextUtils.equals(formatTime, "12:02")) {
                if (CalendarReminderUtils.isReminderAdded(entity.getId())) {
                    remind.setText(ResourceUtils.getString(R.string.icon_add_reminder_solid));
                    remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
                } else {
                    // The existing-reminder check runs first, so a past entry that already has a
                    // reminder still shows the solid icon.
                    if (entity.public_date * 1000L <= System.currentTimeMillis()) {//今天之前不能添加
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
            remind.setOnClickListener(view -> onRemindClick(entity, view));
        }

        private void onRemindClick(CalendarIpoEntity entity, View view) {
            addReminder(entity);
        }

        /**
         * Repeats the known-time and past-time tests because the listener fires whatever icon
         * bindRemind chose. Only a known future time reaches the permission request, and the
         * reminder is added only when requestCalendarPermission returns true. The holder's context
         * must be an Activity, or the cast throws ClassCastException.
         */
        private void addReminder(CalendarIpoEntity entity) {
            String formatTime = timeFormat.format(entity.public_date * 1000L);
            if (entity.public_date > 0 && !TextUtils.equals(formatTime, "12:02")) {
                if (entity.public_date * 1000L <= System.currentTimeMillis()) {//已公布
                    ToastUtils.show(ResourceUtils.getString(R.string.live_announced_text));
                } else {
                    // Both analytics events are sent before the permission check, so they are
                    // recorded even when permission is refused.
                    EventTracker.onEventValue(context, "calendar_interaction", "components", "添加提醒");
                    EventTracker.onEvent(context, "calendar_alert");
                    if (CalendarReminderUtils.requestCalendarPermission((Activity) context)) {
                        CalendarReminderUtils.addReminder(CalendarCPEntityBuilder.fromIpoEntity(entity), remind);
                    }
                }
            } else {//时间待定
                ToastUtils.show(ResourceUtils.getString(R.string.live_release_time));
            }
        }

        /**
         * publicDate is read as epoch seconds, and every use multiplies it by 1000. Example:
         * 1700000000 becomes 1700000000000 ms and is shown as HH:mm. A value of 0 or less, or a
         * result of "12:02", shows the not-sure status text instead. Because publicDate is a long,
         * the multiplication is done in long arithmetic.
         */
        private void bindTime(long publicDate) {
            String formatTime = timeFormat.format(publicDate * 1000);
            if (publicDate > 0 && !TextUtils.equals(formatTime, "12:02")) {
                time.setText(formatTime);
            } else {
                time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
            }
        }

        private void bindFlagAndCountry(CalendarIpoEntity entity) {
            ImageLoader.loadImage(ImageUrlUtils.getImageUrl(entity.flag_uri, flag), flag, 0);
            country.setText(entity.getCountry());
        }

    }

    public CalendarIpoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CalendarIpoViewHolder(parent.getContext());
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CalendarIpoAdapter.CalendarIpoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
