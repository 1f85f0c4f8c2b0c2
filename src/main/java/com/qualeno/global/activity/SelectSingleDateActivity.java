/*
 * Calendar screen that lets the user pick one date or a start and end date, sends the choice back
 * through LiveDataBus and closes. The intent extras supply the bus id under SELECT_DATE_KEY and,
 * optionally, a start and end time that bound the calendar. doInitData installs the confirm
 * callback and then applies the range; missing extras throw IllegalStateException both at setup
 * and on confirm.
 */
package com.qualeno.global.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.global.R;
import com.qualeno.global.R2;
import com.qualeno.global.widget.calendar.CalendarSelectCallback;
import com.qualeno.global.widget.calendar.CalendarSelectView;
import com.qualeno.global.widget.calendar.DayTimeEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;

import java.util.Calendar;

public class SelectSingleDateActivity extends BaseActivity {

    @BindView(R2.id.select_view)
    CalendarSelectView selectView;
    /**
     * Extra keys the launching intent uses; SELECT_DATE_KEY holds the int id the result is posted
     * under.
     */
    public static String SELECT_DATE_KEY = "selectDateKey";
    public static String START_CALENDAR_KEY = "startCalendar";
    public static String END_CALENDAR_KEY = "endCalendar";


    @Override
    public int doGetContentViewId() {
        return R.layout.global_activity_select_single_date;
    }

    @Override
    public void doInitSubViews(View target) {
        super.doInitSubViews(target);

        // Binds selectView inside the content view passed in, which doInitData needs.
        ButterKnife.bind(this, target);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        selectView.setConfirmCallback(createSelectCallback());
        setupCalendarRange();
    }


    private void setupCalendarRange() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new IllegalStateException(ResourceUtils.getString(R.string.wall_global_must_observerid));
        }
        // The range is applied only when both keys are present; with one or neither,
        // setCalendarRange is not called.
        if (bundle.containsKey(START_CALENDAR_KEY) && bundle.containsKey(END_CALENDAR_KEY)) {
            long startLong = bundle.getLong(START_CALENDAR_KEY, 0L);
            long endLong = bundle.getLong(END_CALENDAR_KEY, 0L);
            // 0 is the default given to getLong here, so a zero time counts as missing and throws
            // rather than meaning the epoch.
            if (startLong == 0 || endLong == 0) {
                throw new IllegalStateException(ResourceUtils.getString(R.string.wall_global_start_end_time_not_null));
            }
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startLong);
            endCalendar.setTimeInMillis(endLong);
            DayTimeEntity dayTimeStart = bundle.getParcelable(CalendarSelectView.Companion.getDayTimeKey());
            DayTimeEntity dayTimeEnd = bundle.getParcelable(CalendarSelectView.Companion.getDayTimeKey());
            selectView.setCalendarRange(startCalendar, endCalendar, dayTimeStart, dayTimeEnd);
        }
    }

    private CalendarSelectCallback createSelectCallback() {
        return new CalendarSelectCallback() {
            @Override
            public void onDateSelected(DayTimeEntity selectTime) {
                // A day of 0 counts as nothing picked: a toast asks for a date and the screen
                // stays open.
                if (selectTime == null || selectTime.day == 0) {
                    ToastUtils.show(ResourceUtils.getString(R.string.wall_global_selecte_time));
                    return;
                }
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    throw new IllegalStateException(ResourceUtils.getString(R.string.wall_global_must_observerid));
                }
                // Without SELECT_DATE_KEY the id falls back to 0 and the result is posted under 0.
                int uid = bundle.getInt(SELECT_DATE_KEY, 0);
                // A single pick posts a one-element array; onRangeSelected posts two elements,
                // start then end.
                LiveDataBus.getInstance().postUpdate(uid, new Object[]{selectTime});
                finish();
            }

            @Override
            public void onRangeSelected(DayTimeEntity startTime, DayTimeEntity endTime) {
                if (startTime == null || startTime.day == 0) {
                    ToastUtils.show(ResourceUtils.getString(R.string.wall_global_select_start_time));
                    return;
                }
                // Start is checked first, so with both missing only the start-time toast appears.
                if (endTime == null || endTime.day == 0) {
                    ToastUtils.show(ResourceUtils.getString(R.string.wall_global_select_end_time));
                    return;
                }
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    throw new IllegalStateException(ResourceUtils.getString(R.string.wall_global_must_observerid));
                }
                int uid = bundle.getInt(SELECT_DATE_KEY, 0);
                LiveDataBus.getInstance().postUpdate(uid, new Object[]{startTime, endTime});
                finish();
            }


        };
    }

}
