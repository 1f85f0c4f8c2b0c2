/*
 * Handles the offline screen's edit button according to the ViewPager page shown at click time.
 * Page 0 asks the article download fragment to show its popup, pages 1 and 2 open their own edit
 * screens by route, and any other page does nothing. The pager is looked up once in the
 * constructor, so the activity's layout must already be set.
 */
package com.qualeno.news.download.handler;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.news.download.R;
import com.qualeno.news.download.activity.DownloadOfflineActivity;
import com.qualeno.news.download.fragment.DownloadArticleFragment;

/**
 * 描   述 : 编辑按钮点击，包括文章内容和音视频下载内容
 */

public class OfflineEditClickListener implements View.OnClickListener {

    private DownloadOfflineActivity activity;
    private ViewPager viewPager;

    public OfflineEditClickListener(DownloadOfflineActivity activity) {
        this.activity = activity;
        viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
    }

    @Override
    public void onClick(View v) {
        final int pagePosition = viewPager.getCurrentItem();
        if (pagePosition == 0) {
            notifyFragmentEdit(pagePosition);
        } else if (pagePosition == 1) {//本地音视频列表
            UrlRouter.navigate("wscn://qualeno.com/edit/offline/audio/video/list", activity);
        } else if (pagePosition == 2) {//本地付费内容列表
            UrlRouter.navigate("wscn://qualeno.com/edit/offline/premium-list", activity);
        }
    }


    private void notifyFragmentEdit(int pagePosition) {
        // Skipped while the activity is finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        // The index is checked against the adapter count, and only a DownloadArticleFragment is
        // asked to show the popup.
        if (adapter != null && adapter instanceof BaseFragmentAdapter && pagePosition < adapter.getCount()) {
            Fragment item = ((BaseFragmentAdapter) adapter).getItem(pagePosition);
            if (item instanceof DownloadArticleFragment) {
                ((DownloadArticleFragment) item).showDownloadPopup();
            }
        }
    }

}
