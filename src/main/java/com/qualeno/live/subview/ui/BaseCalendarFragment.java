/*
 * Abstract base for a fragment that shows calendar pages in a ViewPager backed by a
 * ConfigBaseEntity adapter. After binding, doAfter sets the shared calendar to the current time,
 * installs the adapter and registers dateListener, jumps to page 2 and then attaches the scroll
 * listener. When the adapter reports a date, onDateChanged wraps it in a new Calendar and passes
 * it to setCalendar, which stores it and calls refreshPages. refreshPages pushes the time into the
 * adapter and returns the pager to page 2. The scroll listener keeps currentPage in step with the
 * page being scrolled.
 */
package com.qualeno.live.subview.ui;

import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.ConfigBaseEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class BaseCalendarFragment<D, V, T extends BasePresenter<V>> extends BaseFragment<D, V, T> {
    /**
     * Last page index the scroll listener acted on; it starts at 2 from doAfter, and comparing it
     * with each scrolled position tells forward movement from backward.
     */
    int currentPage;
    /**
     * Replaced in doAfter and later by setCalendar; refreshPages reads its time to reposition the
     * adapter.
     */
    Calendar calendar = Calendar.getInstance();
    ConfigBaseEntity adapter;
    @BindView(R.id.calendar_view_pager)
    ViewPager viewPager;

    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.fragment_calendar_main;
    }

    @Override
    public void doInitSubViews(View layout) {
        super.doInitSubViews(layout);
        // Fills viewPager through the generated binding, so this must run before doAfter touches
        // the pager.
        ButterKnife.bind(this, layout);
        recyclerView.setIsEndless(false);
    }

    @Override
    public void loadData(int page) {

    }

    @Override
    public void doInitData() {
        super.doInitData();
        recyclerView.setEmptyTv(ResourceUtils.getString(R.string.live_today_nothing_to_publish));
        DateFormat.format(ResourceUtils.getString(R.string.live_yyyy_mm), calendar.getTimeInMillis()).toString();
    }

    @Override
    public void doAfter() {
        super.doAfter();
        // Discards whatever calendar was set before this point, so the pager always opens on the
        // current time.
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        adapter = new ConfigBaseEntity();
        viewPager.setAdapter(adapter);
        adapter.setDateListener(dateListener);
        // Page 2 is the anchor page that refreshPages returns to; false jumps there without the
        // smooth-scroll animation.
        viewPager.setCurrentItem(2, false);
        currentPage = viewPager.getCurrentItem();
        initPageListener();
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during one drag; only a position different from
                // currentPage acts, and pages whose time is zero or negative are ignored.
                long timeMillis = adapter.getPageTimeMillis(position);
                if (timeMillis > 0) {
                    // For example, dragging from page 2 to 3 gives position 3 > 2, so currentPage
                    // becomes 3 and the later time is formatted; dragging back gives 2 < 3 and
                    // formats the page start.
                    if (position > currentPage) {
                        currentPage = position;
                        // six days after the page's start
                        DateFormat.format(ResourceUtils.getString(R.string.live_yyyy_mm), timeMillis + 518400000L).toString();
                    } else if (position < currentPage) {
                        currentPage = position;
                        DateFormat.format(ResourceUtils.getString(R.string.live_yyyy_mm), timeMillis).toString();

                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setCalendar(Calendar calendar) {
        // Compares identity, not time: a different Calendar object with the same instant still
        // refreshes, and null is ignored.
        if (this.calendar != calendar && calendar != null) {
            this.calendar = calendar;
            refreshPages();
        }
    }

    protected void refreshPages() {
        // Before doAfter the adapter is null, so nothing is pushed here, and doAfter then replaces
        // the calendar with the current time anyway.
        if (adapter != null) {
            adapter.setTimeMillis(calendar.getTimeInMillis());
            viewPager.setCurrentItem(2, false);
            DateFormat.format(ResourceUtils.getString(R.string.live_yyyy_mm), calendar.getTimeInMillis()).toString();

        }
    }

    /**
     * Created at construction, so it is already set when doAfter registers it with the adapter.
     */
    private ConfigBaseEntity.DateListener dateListener = new ConfigBaseEntity.DateListener() {
        @Override
        public void onDateChanged(long timeMillis) {
            // Calendar.getInstance returns a new object, so setCalendar's identity check passes
            // and every reported date refreshes the pages.
            final Calendar newCalender = Calendar.getInstance();
            newCalender.setTime(new Date(timeMillis));
            setCalendar(newCalender);
        }
    };

}
