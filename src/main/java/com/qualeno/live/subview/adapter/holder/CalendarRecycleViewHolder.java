/*
 * Binds one economic calendar entry into a list row: the release time, the flag image and country,
 * the content block, three importance marks and a reminder button. bindData stores the entity in
 * currentEntity before it fills the views, and onClick later reads that field, so a tap does
 * nothing until the row has been bound. bindTime, updateRemindButton and onClick each repeat the
 * same test: public_date must be positive and must not format to "12:02". The label, the button
 * icon and the click outcome therefore stay in step, and a change to that test must be made in all
 * three places.
 */
package com.qualeno.live.subview.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.Util.CalendarCPEntityBuilder;
import com.qualeno.live.Util.CalendarReminderUtils;
import com.qualeno.news.finance.model.CalendarFDEntity;
import com.qualeno.news.finance.widget.CalendarContentLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarRecycleViewHolder extends BaseRecycleViewHolder
        implements View.OnClickListener {

    @BindView(R2.id.remind)
    public IconView remind;
    @BindView(R2.id.time)
    public TextView time;
    @BindView(R2.id.flag)
    public WscnImageView flag;
    @BindView(R2.id.country)
    public TextView country;
    @BindView(R2.id.importance1)
    public IconView importance1;
    @BindView(R2.id.importance2)
    public IconView importance2;
    @BindView(R2.id.importance3)
    public IconView importance3;
    @BindView(R2.id.content_ll)
    CalendarContentLinearLayout calendarLL;
    @BindView(R2.id.bottom_line)
    public VirtualLineView bottom_line;
    /**
     * "HH:mm" pattern in the device's default time zone, so the "12:02" test depends on that zone;
     * the one instance is shared by all three time checks.
     */
    protected SimpleDateFormat timeFormat;
    /**
     * Null until the first bindData call, which is why onClick checks it before reading
     * public_date.
     */
    protected CalendarFDEntity currentEntity;

    public CalendarRecycleViewHolder(Context context) {
        super(context);
        // Must run before the listener is set on the next lines, because remind is only assigned
        // by the binding.
        ButterKnife.bind(this, itemView);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        remind.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.calendar_recycler_item_calendar;
    }

    @Override
    public void bind(Object data) {
        // Any data that is not a CalendarFDEntity fails here with a ClassCastException.
        bindData((CalendarFDEntity) data);
    }

    public void bindData(CalendarFDEntity data) {
        currentEntity = data;
        bindTime(data);
        bindFlagAndCountry(data);
        calendarLL.bindData(data, "", false);
        updateImportance(data);
        updateRemindButton(data);

    }

    protected void bindTime(CalendarFDEntity data) {
        // public_date is in seconds; the 1000L factor turns it into milliseconds in long
        // arithmetic, for example 1700000000 becomes 1700000000000.
        String actualPublicDate = timeFormat.format(data.public_date * 1000L);
        // a formatted time of "12:02" is treated as an unconfirmed release time
        if (data.public_date > 0 && !TextUtils.equals(actualPublicDate, "12:02")) {
            time.setText(actualPublicDate);
        } else {
            // Reached when public_date is 0 or negative, or when it formats to the unconfirmed
            // time.
            time.setText(ResourceUtils.getString(R.string.calendar_status_not_sure));
        }
    }

    protected void bindFlagAndCountry(CalendarFDEntity data) {
        String flagUri = ImageUrlUtils.getSizedUrl(data.flag_uri, flag);
        ImageLoader.loadImage(flagUri, flag, 0);

        country.setText(data.country);
    }

    /**
     * Values other than 1, 2 or 3 show all three marks in the unlit colour, so no colour from the
     * row this holder last showed is kept.
     */
    private void updateImportance(CalendarFDEntity data) {
        // For example, importance 2 sets the first two marks to day_mode_color_ffd700 and the
        // third to day_mode_color_e6e6e6, while importance 3 switches all three to
        // day_mode_color_e62e2e.
        if (data.importance == 1) {
            importance1.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_ffd700));
            importance2.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
            importance3.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
        } else if (data.importance == 2) {
            importance1.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_ffd700));
            importance2.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_ffd700));
            importance3.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
        } else if (data.importance == 3) {
            importance1.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e));
            importance2.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e));
            importance3.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e));
        } else {
            importance1.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
            importance2.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
            importance3.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e6e6e6));
        }
    }

    /**
     * Chooses among four states. An added reminder shows the solid icon in the link colour. An
     * unconfirmed time or an already released event shows icon_calendar_not_allow. A future event
     * with no reminder shows icon_forbide_add_reminder. The last three all use the
     * day_mode_time_author colour.
     */
    private void updateRemindButton(CalendarFDEntity fdEntity) {
        String actualPublicDate = timeFormat.format(fdEntity.public_date * 1000L);
        if (fdEntity.public_date > 0 && !TextUtils.equals(actualPublicDate, "12:02")) {
            // The reminder store is looked up by the entity id as a string, so rows that share an
            // id share one reminder state.
            boolean isExist = CalendarReminderUtils.isReminderAdded(String.valueOf(fdEntity.id));
            if (isExist) {
                remind.setText(ResourceUtils.getString(R.string.icon_add_reminder_solid));
                remind.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            } else {
                // An event released exactly now counts as past.
                if ((fdEntity.public_date * 1000L) <= System.currentTimeMillis()) {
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

    }

    @Override
    public void onClick(View v) {
        // The listener is only attached to remind, but the id check keeps other views from
        // reaching this branch.
        if (v.getId() == remind.getId()) {
            if (currentEntity != null) {
                String actualPublicDate = timeFormat.format(currentEntity.public_date * 1000L);
                // This is the negation of bindTime's test, so the toast appears exactly when the
                // row shows the "not sure" text.
                if (!(currentEntity.public_date > 0) || TextUtils.equals(actualPublicDate, "12:02")) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.live_release_time));
                } else {
                    if ((currentEntity.public_date * 1000L) <= System.currentTimeMillis()) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.live_announced_text));
                    } else {
                        // Both analytics events are logged before the permission check, so they
                        // fire even when permission is refused.
                        EventTracker.onEvent(context, "calendar_interaction",
                                "components", "添加提醒");
                        EventTracker.onEvent(context, "calendar_alert");
                        // The context must be an Activity or this cast throws; when the request
                        // returns false, no reminder is added on this tap.
                        if (CalendarReminderUtils.requestCalendarPermission((Activity) context)) {
                            CalendarReminderUtils.addReminder(CalendarCPEntityBuilder
                                    .fromFdEntity(currentEntity), remind);
                        }
                    }

                }
            }
        }
    }
}
