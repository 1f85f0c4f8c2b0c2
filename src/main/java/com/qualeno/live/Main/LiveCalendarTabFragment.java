/*
 * Top-level screen with two pages in a pager. Page 0 is the news-flash channel tabs and page 1 is
 * the calendar, and a tab layout follows the pager. `doInitSubViews` binds the views and wires
 * page-change handling, and `doInitData` builds the pages, titles and tab listener. Selecting a
 * page toggles the search icon, records a calendar event on page 1, and marks only the selected
 * page as visible to the user. Hiding the fragment asks the tab listener to refresh its pages, and
 * `onRefresh` forwards to the current page.
 */
package com.qualeno.live.Main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelviza.router.fragment.FragmentRouter;
import com.pelviza.router.fragment.SubFragmentRouters;
import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BaseRefreshFragment;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.FixedViewPager;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.live.Main.calendarcontrol.CalendarTabListener;
import com.qualeno.live.R;
import com.qualeno.live.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 外汇基本fragment,直播、外汇日历Tab
 */

@FragmentRouter(url = "wscn://qualeno.com/live")
@SubFragmentRouters(filedName = "fragments", fragmentType = 2, widgetIdName = "live_tab_view_pager")
public class LiveCalendarTabFragment extends BaseRefreshFragment {
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.live_tab_view_pager)
    FixedViewPager liveTabViewPager;
    @BindView(R2.id.select_tv)
    IconView selectTv;
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;
    Unbinder unbinder;
    private List<BaseFragment> fragments;
    private CalendarTabListener tabSwitchListener;

    @Override
    public int doGetContentViewId() {
        return R.layout.live_fragment_tab_main;
    }

    @Override
    public void doInitSubViews(View views) {
        super.doInitSubViews(views);
        // Top padding equal to the status bar height keeps the tabs below the status bar.
        views.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        // The `Unbinder` is kept so `onDestroyView` can clear the bound views.
        unbinder = ButterKnife.bind(this, views);
        tabLayout.setupWithViewPager(liveTabViewPager);
        selectTv.setOnClickListener(this::onSearchClick);
        liveTabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                try {
                    // The search icon shows only on page 0; `INVISIBLE` keeps its space in the
                    // layout, so the tabs do not shift.
                    if (i == 0) {
                        selectTv.setVisibility(View.VISIBLE);
                    } else {
                        selectTv.setVisibility(View.INVISIBLE);
                        EventTracker.onEvent(getContext(), "calendar");
                    }
                    // Each page gets `true` only if its index matches the selected one. Any
                    // exception thrown here, such as `fragments` still being null, is printed and
                    // ignored.
                    for (int j = 0; j < fragments.size(); j++) {
                        fragments.get(j).setUserVisibleHint(j == i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    private void onSearchClick(View view) {
        UrlRouter.open("wscn://qualeno.com/search/fragment/live", getContext());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Titles and fragments are added in the same order, so index 0 is news flash and 1 is
        // calendar. The page-0 check in `onPageSelected` depends on this order.
        pagerAdapter = new BaseFragmentAdapter<>(getChildFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(new LiveChannelTabFragment());
        fragments.add(new CalendarFragment());

        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.live_news_flash));
        titles.add(ResourceUtils.getString(R.string.live_calendar_text));
        pagerAdapter.configData(titles, fragments);
        liveTabViewPager.setAdapter(pagerAdapter);
        // The listener receives the same list object that the adapter uses.
        tabSwitchListener = new CalendarTabListener(fragments);
        tabLayout.addOnTabSelectedListener(tabSwitchListener);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // The listener is refreshed only when the fragment becomes hidden, not when it is shown
        // again.
        if (isHidden) {
            try {
                ensureTabListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 若标签监听不存在则创建并注册，然后通知其刷新。
     */
    private void ensureTabListener() {
        // Covers the case where no listener exists yet; one is created on the same `fragments`
        // list and registered once.
        if (tabSwitchListener == null) {
            tabSwitchListener = new CalendarTabListener(fragments);
            tabLayout.addOnTabSelectedListener(tabSwitchListener);
        }
        tabSwitchListener.refreshFragments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (pagerAdapter != null && liveTabViewPager != null) {
            // Refreshes only the visible page, and only if it is a `BaseRefreshFragment`; other
            // page types are left alone.
            BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(liveTabViewPager.getCurrentItem());
            if (fragment instanceof BaseRefreshFragment) {
                ((BaseRefreshFragment) fragment).onRefresh();
            }
        }
    }
}
