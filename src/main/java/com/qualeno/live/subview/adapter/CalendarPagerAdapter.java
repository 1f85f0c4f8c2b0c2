/*
 * Pages through five weeks of day cells in a ViewPager, centred on a selected date.
 * computeWeekStarts fills weekStarts. instantiateItem inflates or reuses a page view cached in
 * pageViews and binds its seven day numbers through bindDays, then styleDays colours them. Tapping
 * a day stores it as selectedDate, tells the DateChangeListener and restyles every cached page.
 * setDateMillis recomputes the weeks and rebinds the cached pages. selectedDate, todayMillis,
 * weekStarts and pageViews are shared across all of these.
 */
package com.qualeno.live.subview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.live.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarPagerAdapter extends PagerAdapter {
    private Context context;

    /**
     * Rebinds only pages already cached in pageViews; pages not yet built pick up the new
     * weekStarts when instantiateItem first runs for them.
     */
    public void setDateMillis(long selectedDate) {
        this.selectedDate = selectedDate;
        computeWeekStarts(this.selectedDate);
        for (int i = 0; i < pageViews.size(); i++) {
            View view = pageViews.get(i);
            if (view != null) {
                CalendarItemHolder itemHolder = (CalendarItemHolder) view.getTag();
                bindDays(itemHolder, weekStarts[i]);
            }
        }
        // getCount stays 5, so this only makes the pager re-query its pages; the cached views were
        // already rebound above.
        notifyDataSetChanged();
    }

    /**
     * Indexed by page position. Holds null for positions never instantiated, and keeps views after
     * destroyItem so instantiateItem can add them back.
     */
    private ArrayList<View> pageViews;
    /**
     * Compared to day slot times with exact millisecond equality in styleDays.
     */
    private long selectedDate;
    /**
     * Set once in the constructor and never updated by setDateMillis or day clicks.
     */
    private long todayMillis;
    private long[] weekStarts;
    /**
     * 86,400,000 ms; it fits in int, and since the field is long every product with it below is
     * done in long arithmetic.
     */
    private long dayMillis = 1000 * 60 * 60 * 24;

    public CalendarPagerAdapter() {
        pageViews = new ArrayList<>();
        selectedDate = System.currentTimeMillis();
        todayMillis = selectedDate;
        context = UtilsContextManager.getInstance().getContext();
        computeWeekStarts(selectedDate);
    }

    // Five weeks of pages, starting two full weeks before the week of the given date
    private void computeWeekStarts(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so weeks start on Sunday. Example: a
        // Wednesday (4) gives offset 14 + 3 = 17 days, so the first page starts 17 days back and
        // the third page starts 3 days back, with the given date at index 3.
        int offset = 7 * 2 + calendar.get(Calendar.DAY_OF_WEEK) - 1;
        weekStarts = new long[5];
        // Because start is a whole number of days from date, every slot keeps date's time of day;
        // that is what lets the equality checks in styleDays match.
        long start = date - offset * dayMillis;
        for (int i = 0; i < weekStarts.length; i++) {
            weekStarts[i] = start;
            start += 7 * dayMillis;
        }
    }

    @Override
    public int getCount() {
        // Always 5, the length fixed in computeWeekStarts.
        return weekStarts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in pageViews so it can be reattached later without inflating again.
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuse path: the cached view gets its days rebound because weekStarts may have changed
        // since it was built.
        if (pageViews.size() > position) {
            View view = pageViews.get(position);
            if (view != null) {
                CalendarItemHolder itemHolder = (CalendarItemHolder) view.getTag();
                container.addView(pageViews.get(position));
                bindDays(itemHolder, weekStarts[position]);
                return view;
            }
        }
        // attachToRoot is false because the view is added to the container explicitly below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_item_calendar, container, false);
        CalendarItemHolder itemHolder = new CalendarItemHolder(view);
        view.setTag(itemHolder);
        // Pads with nulls so that set(position) works when pages are instantiated out of order,
        // e.g. position 3 before 2.
        for (int i = pageViews.size(); i <= position; i++) {
            pageViews.add(null);
        }
        container.addView(view);
        pageViews.set(position, view);
        bindDays(itemHolder, weekStarts[position]);
        return pageViews.get(position);
    }

    /**
     * Holds the seven cells of one week page, with index 0 for Sunday through 6 for Saturday.
     */
    static class CalendarItemHolder {
        TextView[] dayNumbers;
        ViewGroup[] dayContainers;
        TextView[] dayWeeks;
        ImageView[] dayIcons;

        CalendarItemHolder(View view) {
            dayNumbers = new TextView[7];
            dayContainers = new ViewGroup[7];
            dayWeeks = new TextView[7];
            dayIcons = new ImageView[7];
            for (int i = 0; i < dayNumbers.length; i++) {
                // Cell views are found by resource name with suffixes 1 to 7; a fixed locale keeps
                // %d rendering as plain ASCII digits.
                @IdRes
                int container = ResourceUtils.getIdentifier(view.getContext(), String.format(Locale.CHINA, "calendar_layout_%d", i + 1));
                dayContainers[i] = view.findViewById(container);

                @IdRes
                int num = ResourceUtils.getIdentifier(view.getContext(), String.format(Locale.CHINA, "calendar_num_%d", i + 1));
                dayNumbers[i] = view.findViewById(num);

                @IdRes
                int week = ResourceUtils.getIdentifier(view.getContext(), String.format(Locale.CHINA, "calendar_week_%d", i + 1));
                dayWeeks[i] = view.findViewById(week);

                @IdRes
                int icon = ResourceUtils.getIdentifier(view.getContext(), String.format(Locale.CHINA, "calendar_iv_%d", i + 1));
                dayIcons[i] = view.findViewById(icon);
            }
        }

        /**
         * Formatting to seconds and parsing back drops the milliseconds. The result is null if
         * parsing fails.
         */
        public Date toDate(long timestamp) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String date = simpleDateFormat.format(timestamp);
            Date d = null;
            try {
                d = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return d;
        }
    }

    private View.OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Long stored by bindDays and is unboxed here.
            long date = (long) v.getTag();
            selectedDate = date;
            if (listener != null) {
                listener.onDateChanged(date);
            }
            // Only styling changes on a click, because day numbers and tags stay the same;
            // styleDays is enough.
            for (int i = 0; i < pageViews.size(); i++) {
                View view = pageViews.get(i);
                if (view != null) {
                    CalendarItemHolder itemHolder = (CalendarItemHolder) view.getTag();
                    styleDays(itemHolder, weekStarts[i]);
                }
            }
        }
    };

    /**
     * Sets each cell's day-of-month text and tags its container with the slot time for
     * dayClickListener, then applies styling.
     */
    private void bindDays(CalendarItemHolder holder, long startWeek) {
        for (int i = 0; i < holder.dayNumbers.length; i++) {
            Calendar calendar = Calendar.getInstance();
            long time = startWeek + i * dayMillis;
            Date d = holder.toDate(time);
            calendar.setTime(d);
            holder.dayNumbers[i].setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            holder.dayContainers[i].setTag(time);
            holder.dayContainers[i].setOnClickListener(dayClickListener);
        }
        styleDays(holder, startWeek);
    }

    /**
     * Precedence is selected date, then today, then weekend columns (index 0 or 6), then the
     * default colour. The icon is hidden first and shown only for today, so recycled cells lose a
     * stale icon.
     */
    private void styleDays(CalendarItemHolder holder, long startWeek) {
        for (int i = 0; i < holder.dayNumbers.length; i++) {
            long time = startWeek + i * dayMillis;
            holder.dayIcons[i].setVisibility(View.INVISIBLE);
            // Exact equality works only because selectedDate comes either from a slot tag or from
            // the date that computeWeekStarts used.
            if (time == selectedDate) {
                holder.dayNumbers[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.white));
                holder.dayWeeks[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.white));
                holder.dayContainers[i].setBackgroundResource(R.drawable.live_calendar_now_bg);
            } else if (time == todayMillis) {
                holder.dayNumbers[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.day_mode_text_color_1482f0));
                holder.dayWeeks[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.day_mode_text_color_1482f0));
                holder.dayContainers[i].setBackground(null);
                holder.dayIcons[i].setVisibility(View.VISIBLE);
            } else if (i == 0 || i == holder.dayNumbers.length - 1) {
                holder.dayNumbers[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.day_mode_time_author));
                holder.dayWeeks[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.day_mode_time_author));
                holder.dayContainers[i].setBackground(null);
            } else {
                holder.dayNumbers[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.day_mode_text_color));
                holder.dayWeeks[i].setTextColor(ContextCompat.getColor(holder.dayNumbers[i].getContext(), R.color.day_mode_text_color));
                holder.dayContainers[i].setBackground(null);
            }
        }
    }

    /**
     * Returns 0 for positions at or beyond the five pages.
     */
    public long getWeekStart(int position) {
        if (position < weekStarts.length) {
            return weekStarts[position];
        }
        return 0;
    }

    public interface DateChangeListener {
        void onDateChanged(long date);
    }

    /**
     * Optional; dayClickListener checks for null before calling it.
     */
    private DateChangeListener listener;

    public void setDateChangeListener(DateChangeListener onDateSelectListener) {
        this.listener = onDateSelectListener;
    }
}
