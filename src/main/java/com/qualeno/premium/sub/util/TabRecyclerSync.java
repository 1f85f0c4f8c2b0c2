/*
 * Keeps a TabLayout and the RecyclerView inside a pull-to-refresh list in step in both directions.
 * Selecting a tab collapses the app bar and scrolls the list so the tab's mapped item sits at the
 * top, and scrolling selects the first tab whose item is visible. bindTabs must run before any tab
 * is selected or scrolled into view, since both paths read tabPositions, where entry i is the
 * adapter position for tab i.
 */
package com.qualeno.premium.sub.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.premium.R;

import java.util.List;

/**
 * 同步TabLayout和RecyclerView
 */

public class TabRecyclerSync {

    private TabLayout tabLayout;
    private RecyclerView recyclerView;

    private List<Integer> tabPositions;
    private List<String> tabTitles;

    private Context context;

    public TabRecyclerSync(View parentView) {
        this.context = parentView.getContext();

        tabLayout = parentView.findViewById(R.id.tabLayout);
        appBarLayout = parentView.findViewById(R.id.appBarLayout);

        PullToRefreshCustomRecyclerView refreshRecyclerView = parentView.findViewById(R.id.recycleView);
        recyclerView = refreshRecyclerView.getCustomRecycleView();

        // The listener fields are initialized before this constructor body runs, so scrollListener
        // is already set here.
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void bindTabs(List<Integer> tabPositions, List<String> tabTitles) {
        this.tabPositions = tabPositions;
        this.tabTitles = tabTitles;
        tabLayout.setupWithTitles(tabTitles);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    AppBarLayout appBarLayout;
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            appBarLayout.setExpanded(false, true);

            int selectedTabPositon = tab.getPosition();
            int requestToPosition = tabPositions.get(selectedTabPositon);
            scrollToPosition(requestToPosition);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 移动recylerview到指定position处
     */
    public void scrollToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Offset 0 puts the target item at the top edge; the layout manager must be a
            // LinearLayoutManager or the cast fails.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            syncTabWithScroll(recyclerView);
        }
    };

    /**
     * 滑动时候通知tabLayout更新
     */
    private void syncTabWithScroll(RecyclerView rv) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        if (tabPositions != null) {
            // With positions [0, 5, 12] and items 4 to 9 visible, tab 1 is selected; negative
            // positions never match.
            for (int i = 0; i < tabPositions.size(); i++) {
                int p = tabPositions.get(i);
                if (p >= 0 && p >= firstItemPosition && p <= lastItemPosition) {
                    // The listener is detached around the programmatic selection so it does not
                    // collapse the app bar or scroll the list back.
                    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                    tabLayout.selectTab(tabLayout.getTabAt(i));
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                    return;
                }
            }
        }

    }

}
