/*
 * Moves the offline ViewPager to match the selected tab. Tab 0 switches at once. Tabs 1 and 2
 * switch only when AccountManager.checkLogin passes for the activity and position; otherwise the
 * tab row is set back to the page still shown. Both views are looked up once in the constructor,
 * so the layout must already be set.
 */
package com.qualeno.news.download.handler;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.obvilin.library.TabLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.news.download.R;
import com.qualeno.news.download.activity.DownloadOfflineActivity;

/**
 * 描   述 : tab切换的管理
 */

public class OfflineTabSelectedListener implements TabLayout.OnTabSelectedListener {
    Activity activity;
    ViewPager viewPager;
    TabLayout tabLayout;

    public OfflineTabSelectedListener(DownloadOfflineActivity activity) {
        this.activity = activity;
        viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) activity.findViewById(R.id.tabLayout);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        int position = tab.getPosition();
        if (position == 0) {
            viewPager.setCurrentItem(position);
        } else if (position == 1 || position == 2) {
            // The tab position is passed on to the login check together with the activity.
            if (AccountManager.getInstance().checkLogin(activity,position)) {
                viewPager.setCurrentItem(position);
            } else {
                // The tab row is put back on the page still shown, e.g. on page 0 with no login,
                // tapping tab 2 selects tab 0 again.
                int currentItem = viewPager.getCurrentItem();
                tabLayout.selectTab(tabLayout.getTabAt(currentItem));
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
