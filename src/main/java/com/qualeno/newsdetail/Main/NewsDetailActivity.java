/*
 * Shows a news article for the routed article URLs by placing a NewsDetailFragment in the shared
 * detail layout and passing it every intent extra as its arguments. It also logs a show event
 * whose type depends on the extras' "source" value. Each open increments a stored visit count
 * unless counting has been stopped. During text selection it replaces the action-mode menu with
 * copy and share items, which call into the fragment and then end the mode. Back presses go to the
 * fragment first.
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
import com.qualeno.newsdetail.Sub.NewsDetailFragment;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailIds;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailLayouts;
import com.qualeno.newsdetail.NewsDetailResources.NewsDetailStrings;

@BindRouter(urls = {"wscn://qualeno.com/articles/:nid", "wscn://qualeno.com/articles/baoer/:nid", "https://awtmt.com/articles/:nid"})
public class NewsDetailActivity extends BaseActivity implements MenuItem.OnMenuItemClickListener {
    ActionMode actionMode;
    NewsDetailFragment detailFragment;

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
        detailFragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        // This stays empty when there are no extras. With extras but no "source" key, getString
        // returns null, and both cases fall to the final branch because TextUtils.equals matches
        // neither value.
        String from = "";
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            from = extra.getString("source");
            args.putAll(extra);
        }
        detailFragment.setArguments(args);
        // Each known source gets its own type label. Both "market_news" and "AMarketNews" share
        // one label, and any other source gets the last label.
        if (TextUtils.equals(from, "push")) {
            EventTracker.onEvent(this, "news_detail_show", "type", "推送");
        } else if (TextUtils.equals(from, "market_news") || TextUtils.equals(from, "AMarketNews")) {
            EventTracker.onEvent(this, "news_detail_show", "type", "A股相关新闻、公告、研报");
        } else if (TextUtils.equals(from, "subscription")) {
            EventTracker.onEvent(this, "news_detail_show", "type", "订阅新闻");
        } else {
            EventTracker.onEvent(this, "news_detail_show", "type", "主站新闻");
        }
        // The fragment fills top_layout in the layout named by doGetContentViewId.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), NewsDetailIds.top_layout, detailFragment);
    }

    @Override
    public void doAfter() {
        super.doAfter();
        // bump the stored open count while counting is still active
        int count = DetailVisitCounter.getCount();
        // For example, a stored count of 4 becomes 5 while counting is active. Once counting is
        // stopped, the value stays at 4.
        if (!DetailVisitCounter.isStopped()) {
            count = count + 1;
            DetailVisitCounter.setCount(count);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // Only the first action mode is taken over while one is tracked. Below KitKat the system
        // menu is left as is. clear() drops the default items so only copy (id 1) and share (id 2)
        // remain.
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
        // Resetting the field lets the next selection's action mode be customised again.
        actionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The ids match those added in onActionModeStarted. Any other id is still reported as
        // handled by the return value.
        if (item.getItemId() == 1) {
            copy();
        } else if (item.getItemId() == 2) {
            share();
        }
        return true;
    }

    private void share() {
        if (detailFragment != null) {
            detailFragment.shareSelection();
        }
        // The mode is ended after the fragment has acted on the selection, and
        // onActionModeFinished then clears the field.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void copy() {
        if (detailFragment != null) {
            detailFragment.copySelection();
        }
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; the activity's normal back handling runs only when
        // the fragment returns false.
        if (!detailFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
