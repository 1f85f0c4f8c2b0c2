/*
 * Hosts an ArticleDetailFragment for stock news, announcements and research reports. It passes the
 * fragment the launch extras and the title bar, and records an analytics type based on the
 * "source" extra. It increments a visit counter after setup. It also replaces the text-selection
 * menu with copy and share items that call the fragment and then close the selection.
 */
package com.qualeno.newsdetail.Main;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.preferences.DetailVisitCounter;
import com.qualeno.global.widget.SlideDetailsLayout;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.ArticleDetailFragment;

public class StockNewsDetailActivity extends BaseActivity implements MenuItem.OnMenuItemClickListener {
    ArticleDetailFragment detailFragment;
    ActionMode actionMode;
    private TitleBar titleBar;
    private SlideDetailsLayout slideDetailsLayout;


    /**
     * Removes the fragment before recreating so the recreated activity's doInitData adds a fresh
     * one; exceptions are only printed.
     */
    @Override
    public void recreate() {
        try {
            FragmentUtils.remove(getSupportFragmentManager(), detailFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.recreate();
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public int doGetContentViewId() {
        return com.qualeno.newsdetail.R.layout.news_detail_activity;
    }

    @Override
    public void doInitSubViews(View mdRootVIew) {
        // Status bar setup runs before the base view initialization.
        setStatusBarTranslucentCompat();
        checkLightStatusBar();
        super.doInitSubViews(mdRootVIew);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        slideDetailsLayout = (SlideDetailsLayout) findViewById(R.id.slideDetailLayout);
        // Sliding stays disabled here because nothing in this activity enables it.
        slideDetailsLayout.setEnabled(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slideDetailsLayout.getLayoutParams();
        // Offsets the slide layout from the top by a fixed 65dp.
        layoutParams.topMargin = DensityUtils.dp2px(65.0F);
        slideDetailsLayout.setLayoutParams(layoutParams);
        titleBar.setBackgroundResource(R.color.day_mode_background_color);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        detailFragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        Bundle bundle = getIntent().getExtras();
        // Defaults to an empty string without extras, which leads to the third analytics label.
        String source = "";
        if (bundle != null) {
            source = bundle.getString("source");
            args.putAll(bundle);
        }
        detailFragment.setArguments(args);
        detailFragment.setTitleBar(titleBar);
        trackDetailType(source);
        FragmentUtils.add(getSupportFragmentManager(), R.id.top_layout, detailFragment);
    }

    private void trackDetailType(String source) {
        // "push" maps to the first label; "market_news" or "AMarketNews" to the second; anything
        // else, including empty or null, to the third.
        if (TextUtils.equals(source, "push")) {
            EventTracker.onEvent(this, "news_detail_show", "type", "推送");
        } else if (TextUtils.equals(source, "market_news")
                || TextUtils.equals(source, "AMarketNews")) {
            EventTracker.onEvent(this, "news_detail_show", "type", "A股相关新闻");

        } else {
            EventTracker.onEvent(this, "news_detail_show", "type", "公告、研报");
        }
    }

    @Override
    public void doAfter() {
        super.doAfter();
        // Increments the stored visit count only when counting is not disabled, so a stored 4
        // becomes 5.
        int visitCount =  DetailVisitCounter.getVisitCount();
        if (!DetailVisitCounter.isCountDisabled()) { visitCount += 1; DetailVisitCounter.setVisitCount(visitCount); }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // The menu is replaced only on API 19 and above, and only while no action mode is tracked.
        // Item ids 1 and 2 match the copy and share branches in onMenuItemClick. The super call
        // runs in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && actionMode == null) {
            actionMode = mode;
            Menu menu = actionMode.getMenu();
            menu.clear();
            menu.add(0, 1, 0, ResourceUtils.getString(R.string.news_detail_copy_text)).setOnMenuItemClickListener(this);
            menu.add(0, 2, 0, ResourceUtils.getString(R.string.news_detail_share_text)).setOnMenuItemClickListener(this);
        }
        super.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // Clearing the field lets the next action mode have its menu replaced.
        actionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            copySelectedText();
        } else if (item.getItemId() == 2) {
            shareSelectedText();
        }
        // Returns true for any item, including unknown ids, marking the click as handled.
        return true;
    }

    /**
     * Finishing the action mode after copying closes the selection menu; shareSelectedText does
     * the same after sharing.
     */
    private void copySelectedText() {
        if (detailFragment != null) {
            detailFragment.copyText();
        }
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void shareSelectedText() {
        if (detailFragment != null) {
            detailFragment.shareText();
        }
        if (actionMode != null) {
            actionMode.finish();
        }
    }

}
