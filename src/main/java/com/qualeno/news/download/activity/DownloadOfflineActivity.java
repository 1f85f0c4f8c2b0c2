/*
 * Hosts the offline download screen: a title bar, a tab strip and a pager with three tabs, built
 * when doInitData runs. The first tab is a DownloadArticleFragment; the other two are created by
 * ClassFactory from route strings. The intent's "index" extra picks the starting tab, and an
 * activity result of RESULT_OK switches to the tab whose index equals the request code. Listener
 * classes receive the activity itself, and onDestroy closes the download realm and clears both
 * query caches.
 */
package com.qualeno.news.download.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.manager.CoordinatorHelper;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.fragment.DownloadArticleFragment;
import com.qualeno.news.download.handler.OfflinePageChangeListener;
import com.qualeno.news.download.handler.OfflineRightBtnClickListener;
import com.qualeno.news.download.handler.OfflineTabSelectedListener;
import com.qualeno.news.download.model.DownloadFileQuery;
import com.qualeno.news.download.model.PremiumArticleQuery;

import java.util.ArrayList;
import java.util.List;

/***
 *  描述: 离线下载
 */
public class DownloadOfflineActivity extends BaseActivity {
    @BindView(R2.id.titlebar)
    TitleBar titlebar;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    /**
     * (inner) Resource 引用
     */
    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_download;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void setContentView(View view) {
        // Every content view is wrapped by CoordinatorHelper before it reaches the base
        // implementation.
        super.setContentView(CoordinatorHelper.wrap(view));
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        ButterKnife.bind(this);
        // Both handler objects get this activity, so they can call back into it.
        titlebar.setRightBtn2OnclickListener(new OfflineRightBtnClickListener(this));
        viewpager.addOnPageChangeListener(new OfflinePageChangeListener(this));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        mAdapter.configData(getTabTitles(), getFragments());
        viewpager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewpager);
        Bundle extras = getIntent().getExtras();
        int position = 0;
        if (extras != null && extras.containsKey("index")) {
            position = extras.getInt("index", 0);
        }
        viewpager.setCurrentItem(position);
        // Tab listeners already on the tab strip are cleared before OfflineTabSelectedListener is
        // added.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new OfflineTabSelectedListener(this));
    }

    /**
     * Titles must stay in the same order as getFragments, since the adapter pairs them by
     * position.
     */
    private List<String> getTabTitles() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(ResourceUtils.getString(R.string.setting_download_offline_article));
        tabTitles.add(ResourceUtils.getString(R.string.setting_download_offline_audio_and_vidio));
        tabTitles.add(ResourceUtils.getString(R.string.setting_download_offline_topic));
        return tabTitles;
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DownloadArticleFragment());
        fragments.add(ClassFactory.createFragment("wscn://qualeno.com/cache/audio/video/action"));
        fragments.add(ClassFactory.createFragment("wscn://qualeno.com/cache/premium/fragment/action"));
        return fragments;
    }


    public void updateRightBtnVisibility(int visibility) {
        // Only the first tab, the article list, uses this title-bar button; calls made while
        // another tab is showing are ignored.
        if (viewpager.getCurrentItem() == 0) {
            String title = ResourceUtils.getString(R.string.setting_download_text);
            titlebar.setRightBtn2Text(title);
            titlebar.setRightBtn2Visible(visibility);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PagerAdapter pagerAdapter = viewpager.getAdapter();
            // Request codes double as tab indices: with three pages, code 2 selects the third tab,
            // while 3 or a negative code leaves the pager as it is.
            if (pagerAdapter != null && requestCode >= 0 && requestCode < pagerAdapter.getCount()) {
                viewpager.setCurrentItem(requestCode);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen closes the shared download realm and empties the cached query
        // results of both queries.
        DownloadRealmManager.getInstance().closeRealm();
        DownloadFileQuery.getInstance().clearCache();
        PremiumArticleQuery.getInstance().clearCache();

    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }
}
