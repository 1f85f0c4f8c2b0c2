/*
 * Hosts four calendar pages in a tabbed pager, plus a date button that opens a single-date picker
 * through the router. Views are bound in doInitSubViews and the pages and titles are created in
 * doInitData, so the date button depends on both having run. Opening the picker registers this
 * fragment with NotificationCenter for SELECT_CALENDAR_DATE. Those notifications reach update,
 * which pushes the chosen day into whichever page is current at that moment.
 */
package com.qualeno.live.Main;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BaseFragment2;
import com.qualeno.baseui.adapter.FragmentListAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.activity.SelectSingleDateActivity;
import com.qualeno.global.widget.FixedViewPager;
import com.qualeno.global.widget.calendar.CalendarSelectView;
import com.qualeno.global.widget.calendar.DayTimeEntity;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.notification.EventType;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.subview.ui.BaseCalendarFragment;
import com.qualeno.live.subview.ui.FinancialReportCalendarFragment;
import com.qualeno.live.subview.ui.MacroscopicCalendarFragment;
import com.qualeno.live.subview.ui.MeetingTextCalendarFragment;
import com.qualeno.live.subview.ui.NewStockCalendarFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * description: 日历主界面
 */

public class CalendarMainFragment extends BaseFragment2 implements ManagerObserver {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.date_tv)
    IconView dateTv;
    @BindView(R2.id.calendar_view_pager)
    FixedViewPager calendarViewPager;
    private FragmentListAdapter<BaseFragment> pagerAdapter;
    private List<BaseFragment> fragments;
    Unbinder unbinder;

    @Override
    public int doGetContentViewId() {
        return R.layout.calendar_fragment_main_tab;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // The tab strip is linked to the pager here, before doInitData gives the pager its
        // adapter.
        tabLayout.setupWithViewPager(calendarViewPager);
        dateTv.setOnClickListener(view -> showDatePicker());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        pagerAdapter = new FragmentListAdapter<>(getChildFragmentManager());
        fragments = new ArrayList<>();
        // The order of pages must match the order of titles below. The pager position is used
        // directly as an index into this list in showDatePicker and update.
        fragments.add(new MacroscopicCalendarFragment());
        fragments.add(new FinancialReportCalendarFragment());
        fragments.add(new NewStockCalendarFragment());
        fragments.add(new MeetingTextCalendarFragment());
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.live_macroscopic));
        titles.add(ResourceUtils.getString(R.string.live_financial_report));
        titles.add(ResourceUtils.getString(R.string.live_new_stock));
        titles.add(ResourceUtils.getString(R.string.live_meeting_text));
        pagerAdapter.setData(titles, fragments);
        calendarViewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The binding throws IllegalStateException if unbind runs a
        // second time.
        unbinder.unbind();
    }

    /**
     * 选择时间
     */
    private void showDatePicker() {
        // Registering before opening the picker means the result notification can reach update.
        NotificationCenter.getInstance().addObserver(this, EventType.SELECT_CALENDAR_DATE);
        Bundle args = new Bundle();
        args.putInt(SelectSingleDateActivity.EVENT_TYPE_KEY, EventType.SELECT_CALENDAR_DATE);
        // Only the date is changed, so minDate keeps the current time of day on 5 January 2016.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, 2016);
        minDate.set(Calendar.MONTH, Calendar.JANUARY);
        minDate.set(Calendar.DAY_OF_MONTH, 5);
        args.putLong(SelectSingleDateActivity.MIN_DATE_KEY, minDate.getTimeInMillis());
        // This yields the last day of the month three months ahead. From 31 May: adding 3 months
        // gives 31 Aug, setting day 1 gives 1 Aug, adding a month gives 1 Sep, and minus one day
        // gives 31 Aug. Setting day 1 first keeps the month end from being clamped: 31 Aug plus a
        // month would become 30 Sep.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 3);
        maxDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDate.add(Calendar.MONTH, 1);
        maxDate.add(Calendar.DAY_OF_MONTH, -1);
        args.putLong(SelectSingleDateActivity.MAX_DATE_KEY, maxDate.getTimeInMillis());
        // The current page's date, if it has one, is passed as both start and end so the picker
        // opens on that day. Pages that are not BaseCalendarFragment get no preselection.
        BaseFragment fragment = fragments.get(calendarViewPager.getCurrentItem());
        if (fragment instanceof BaseCalendarFragment) {
            Calendar calendar = ((BaseCalendarFragment) fragment).getCalendar();
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DayTimeEntity start = new DayTimeEntity(year, month, day, -1, -1);
                args.putParcelable(CalendarSelectView.START_TIME_KEY, start);
                args.putParcelable(CalendarSelectView.END_TIME_KEY, start);
            }
        }
        NavigationRouter.open("wscn://qualeno.com/select/single/date", getContext(), args);
        EventTracker.onEvent(getActivity(), "calendar_interaction", "时间选择");
    }

    /**
     * 切换日历
     */
    @Override
    public void update(int type, Object... objects) {
        // Ignores other event types and empty payloads. A payload whose first element is not a
        // DayTimeEntity would throw ClassCastException in the cast below.
        if (type == EventType.SELECT_CALENDAR_DATE && objects != null && objects.length > 0) {
            DayTimeEntity dayTimeEntity = (DayTimeEntity) objects[0];
            if (fragments.isEmpty() || dayTimeEntity == null) {
                return;
            }
            // The date goes to the page current when the notification arrives, which may differ
            // from the page current when the picker opened.
            BaseFragment fragment = fragments.get(calendarViewPager.getCurrentItem());
            if (fragment instanceof BaseCalendarFragment) {
                // The month comes from the entity as is, matching the zero-based Calendar.MONTH
                // used to build it. The time of day stays at now.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, dayTimeEntity.year);
                calendar.set(Calendar.MONTH, dayTimeEntity.month);
                calendar.set(Calendar.DAY_OF_MONTH, dayTimeEntity.day);
                ((BaseCalendarFragment) fragment).setCalendar(calendar);
            }
        }

    }


}
