/*
 * Shows announcement and report articles for the routed stock URL by adding an
 * ArticleDetailFragment to the shared detail layout, with every intent extra passed as its
 * arguments. It logs a show event typed by the extras' "source" value. Each open also raises a
 * stored visit count until counting is stopped. During text selection it swaps the action-mode
 * menu for copy and share items, which forward to the fragment and then end the mode. Back presses
 * use the default handling.
 */
package com.qualeno.newsdetail.Main;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.global.preferences.DetailVisitCounter;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.newsdetail.Sub.ArticleDetailFragment;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailIds;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailLayouts;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailStrings;

@BindRouter(urls = {"wscn://qualeno.com/stock/announce_report"})
public class QuoteNewsDetailActivity extends BaseActivity implements MenuItem.OnMenuItemClickListener {
    ActionMode actionMode;
    ArticleDetailFragment fragment;

    @Override
    public int doGetContentViewId() {
        return NewsDetailLayouts.news_detail_activity;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        // This stays empty without extras and becomes null if extras lack "source"; both end in
        // the final branch.
        String from = "";
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            from = extra.getString("source");
            args.putAll(extra);
        }
        fragment.setArguments(args);
        // Only push and the two market-news sources get their own labels, and every other source
        // falls to the last label.
        if (TextUtils.equals(from, "push")) {
            EventTracker.onEvent(this, "news_detail_show", "type", "推送");
        } else if (TextUtils.equals(from, "market_news") || TextUtils.equals(from, "AMarketNews")) {
            EventTracker.onEvent(this, "news_detail_show", "type", "A股相关新闻、公告、研报");
        } else {
            EventTracker.onEvent(this, "news_detail_show", "type", "主站新闻");
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), NewsDetailIds.top_layout, fragment);
    }

    @Override
    public void doAfter() {
        super.doAfter();
        // bump the stored open count while counting is still active
        int count = DetailVisitCounter.getCount();
        // For example, a stored count of 7 becomes 8 while counting is active and stays 7 once it
        // is stopped.
        if (!DetailVisitCounter.isStopped()) {
            count = count + 1;
            DetailVisitCounter.setCount(count);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // The menu is rebuilt only for the first action mode while none is tracked, and only on
        // KitKat or later. clear() leaves just copy (id 1) and share (id 2).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && actionMode == null) {
            actionMode = mode;
            Menu menu = mode.getMenu();
            menu.clear();
            menu.add(0, 1, 0, ResourceUtils.getString(NewsDetailStrings.news_detail_copy_text)).setOnMenuItemClickListener(this);
            menu.add(0, 2, 0, ResourceUtils.getString(NewsDetailStrings.news_detail_share_text)).setOnMenuItemClickListener(this);
        }
        super.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // Clearing the field allows the next selection's menu to be replaced again.
        actionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The ids are the ones added in onActionModeStarted, and other ids still count as handled.
        if (item.getItemId() == 1) {
            copy();
        } else if (item.getItemId() == 2) {
            share();
        }
        return true;
    }

    private void share() {
        if (fragment != null) {
            fragment.shareSelection();
        }
        // The mode is finished only after the fragment has used the selection.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void copy() {
        if (fragment != null) {
            fragment.copySelection();
        }
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
