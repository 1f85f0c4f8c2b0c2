/*
 * Keeps a TabLayout and a RecyclerView in step. Selecting a tab collapses the app bar and scrolls
 * the list to that tab's anchor position. Scrolling the list selects the tab whose anchor is in
 * view. tabPositions runs parallel to the tab titles, so tab i jumps to adapter position
 * tabPositions.get(i). The scroll listener is attached at construction, but tabs drive scrolling
 * only after setupTabs.
 */
package com.qualeno.premium.sub.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.premium.R;

import java.util.List;

public class PremiumTabScrollHelper {
    private TabLayout tabLayout;

    AppBarLayout appBarLayout;

    private RecyclerView recyclerView;

    /**
     * Entry i is the adapter position that tab i scrolls to. The scroll sync never matches a
     * negative entry.
     */
    private List<Integer> tabPositions;

    /**
     * Expects the parent view to contain the tabLayout, appBarLayout and recycleView ids. The
     * scroll listener is registered at once but does no tab syncing until tabPositions is set.
     */
    public PremiumTabScrollHelper(View parentView) {
        tabLayout = parentView.findViewById(R.id.tabLayout);
        appBarLayout = parentView.findViewById(R.id.appBarLayout);
        recyclerView = parentView.findViewById(R.id.recycleView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setupTabs(List<Integer> tabPos, List<String> tabNames) {
        this.tabPositions = tabPos;
        // An empty title list hides the strip, but setup and the listener registration still run.
        if (tabNames.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        tabLayout.setupWithTitles(tabNames);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    public void scrollToTab(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Offset 0 places the target item at the top edge of the list. Nothing happens when no
            // layout manager is set, and any layout manager other than LinearLayoutManager fails
            // the cast.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            appBarLayout.setExpanded(false, true);
            int selectedIndex = tab.getPosition();
            // The tab index maps to an adapter position, e.g. with positions [0, 4, 9], tab 2
            // scrolls to item 9. An index past the end of tabPositions throws.
            int position = tabPositions.get(selectedIndex);
            scrollToTab(position);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            syncTabWithScroll(recyclerView);
        }
    };

    // Selects the first tab whose anchor item is visible, without re-triggering the scroll
    private void syncTabWithScroll(@NonNull RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (tabPositions != null) {
            for (int i = 0; i < tabPositions.size(); i++) {
                int tabPosition = tabPositions.get(i);
                // Tabs are checked in list order and the first with its anchor in the visible
                // range wins. With positions [0, 4, 9] and items 3 to 10 visible, tab 1 is chosen
                // even though 9 is visible too.
                if (tabPosition >= 0 && tabPosition >= firstVisibleItemPosition && tabPosition <= lastVisibleItemPosition) {
                    // Detaching the listener around selectTab keeps the selection from firing
                    // onTabSelected. That call would collapse the app bar and scroll the list
                    // again during the user's own scroll.
                    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                    tabLayout.selectTab(tabLayout.getTabAt(i));
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                    break;
                }
            }
        }
    }
}
