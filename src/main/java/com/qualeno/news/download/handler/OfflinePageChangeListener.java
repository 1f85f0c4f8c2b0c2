/*
 * Keeps the title bar's second right button in step with the selected offline page. Selecting page
 * 0 asks the article download fragment to refresh its date visibility. Selecting any other page
 * fetches its fragment; if that fragment is a ListPresenter, the shared length listener is added
 * to its helper. The button is then shown with the edit label, or hidden when the list is empty.
 * The length listener reruns that refresh for the current page unless page 0 is shown. Both paths
 * are one-item SchedulerProvider chains whose filters drop the work when the activity is finishing
 * or destroyed or the fragment type does not match.
 */
package com.qualeno.news.download.handler;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.base.ListPresenter;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.news.download.R;
import com.qualeno.news.download.activity.DownloadOfflineActivity;
import com.qualeno.news.download.fragment.DownloadArticleFragment;

/**
 * 描   述 : 离线阅读页签切换
 */

public class OfflinePageChangeListener implements ViewPager.OnPageChangeListener {

    private TitleBar titleBar;
    private ViewPager viewPager;
    private DownloadOfflineActivity activity;
    /**
     * One instance, built in the constructor, is handed to every ListPresenter helper that
     * refreshEditPage visits.
     */
    private ObservableList.OnLengthChangeListener listener;

    public OfflinePageChangeListener(DownloadOfflineActivity activity) {
        this.activity = activity;
        titleBar = (TitleBar) activity.findViewById(R.id.titlebar);
        viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
        initEditCallback();
    }

    private void initEditCallback() {
        listener = () -> {
            updateEditButton();
        };
    }

    private void updateEditButton() {
        // Page 0 is left alone, so length changes reported while it is shown do not touch the
        // button.
        if (viewPager.getCurrentItem() != 0) {
            refreshEditPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Page 0 takes the date-refresh path; every other index goes through the edit-button path.
        if (position == 0) {
            hideEditPage(position);
        } else {
            refreshEditPage(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void refreshEditPage(final int position) {
        // The first filter lets a position through only while the activity is alive and the
        // position is between 1 and count-1, e.g. with 3 pages, 2 passes and 0 or 3 is dropped.
        SchedulerProvider
                .just(position)
                .filter(integer -> {
                    //页面仍存活且位置为有效的非首页时才处理
                    final boolean activityCheck = activity != null && !activity.isFinishing() && !activity.isDestroyed();
                    final PagerAdapter adapter = viewPager.getAdapter();
                    final boolean indexCheck = adapter != null && integer > 0 && integer < adapter.getCount();
                    return activityCheck && indexCheck;
                })
                .map(integer -> getFragmentAt(integer))
                .filter(OfflinePageChangeListener::isEditableFragment)
                .doOnNext(s -> updateFromFragment(s))
                .subscribe();
    }

    /**
     * Yields null when the adapter is not a BaseFragmentAdapter.
     */
    private Fragment getFragmentAt(Integer integer) throws Exception {
        final PagerAdapter adapter = viewPager.getAdapter();
        Fragment fragment = null;
        if (adapter != null && adapter instanceof BaseFragmentAdapter) {
            fragment = ((BaseFragmentAdapter) adapter).getItem(integer);
        }
        return fragment;
    }

    /**
     * Only ListPresenter fragments control the edit button; for other fragments the button keeps
     * its last state.
     */
    private static boolean isEditableFragment(Fragment fragment) throws Exception {
        return fragment instanceof ListPresenter;
    }

    private void updateFromFragment(Fragment fragment) throws Exception {
        ListPresenter list = (ListPresenter) fragment;
        // Registering here makes later length changes call updateEditButton.
        list.getHelper().addListener(listener);
        // An empty list hides the button with INVISIBLE, so it keeps its space in the title bar.
        if(list.getHelper().isEmpty()){
            titleBar.setRightBtn2Visible(View.INVISIBLE);
        }else{
            titleBar.setRightBtn2Visible(View.VISIBLE);
            String edit = ResourceUtils.getString(R.string.setting_download_offline_edit);
            titleBar.setRightBtn2Text(edit);
        }
    }

    /**
     * Does not touch the title bar; it only asks the DownloadArticleFragment at this position to
     * refresh its date visibility.
     */
    private void hideEditPage(final int position) {
        SchedulerProvider
                .just(position)
                .filter(integer -> activity != null && !activity.isFinishing() && !activity.isDestroyed())
                .map(integer -> getFragmentForPage(integer))
                .filter(OfflinePageChangeListener::isDownloadFragment)
                .doOnNext(OfflinePageChangeListener::refreshDownloadFragment)
                .subscribe();
    }



    /**
     * Same lookup as getFragmentAt, returning null for other adapter types.
     */
    private Fragment getFragmentForPage(Integer integer) throws Exception {
        final PagerAdapter adapter = viewPager.getAdapter();
        Fragment fragment = null;
        if (adapter != null && adapter instanceof BaseFragmentAdapter) {
            fragment = ((BaseFragmentAdapter) adapter).getItem(integer);
        }
        return fragment;
    }

    private static boolean isDownloadFragment(Fragment fragment) throws Exception {
        return fragment instanceof DownloadArticleFragment;
    }

    /**
     * The cast holds because isDownloadFragment filtered the stream first.
     */
    private static void refreshDownloadFragment(Fragment fragment) throws Exception {
        ((DownloadArticleFragment) fragment).refreshDateVisibility();
    }


}
