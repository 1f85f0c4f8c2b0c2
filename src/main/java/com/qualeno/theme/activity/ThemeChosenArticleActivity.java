/*
 * Shows a refreshable, pageable list of theme tab entries under a title read from resources,
 * leaving all loading to a ThemeChosenArticlePresenter. The base activity gets the presenter
 * through doGetPresenter, which calls the overridable createPresenter. doInitData sets the title,
 * asks the presenter to show data and logs an analytics event. Refresh calls loadPage with true,
 * and load-more calls it with false.
 */
package com.qualeno.theme.activity;

import android.view.View;
import com.qualeno.theme.entity.ThemeTabEntity;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.ThemeTabAdapter;
import com.qualeno.theme.presenter.ThemeChosenArticlePresenter;
import com.qualeno.theme.view.ThemeTabListView;

public class ThemeChosenArticleActivity extends BaseRecycleActivity<ThemeTabEntity, ThemeTabListView, ThemeChosenArticlePresenter> implements ThemeTabListView {
    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View root) {
        super.doInitSubViews(root);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        titleBar.setTitle(ResourceUtils.getString(R.string.theme_select_article));
        ((ThemeChosenArticlePresenter) mPresenter).showData();
        EventTracker.onEvent(this, "themes_recomend_all");
    }

    /**
     * The page argument is not passed on; loadPage receives only false.
     */
    @Override
    public void onLoadMore(int page) {
        ((ThemeChosenArticlePresenter) mPresenter).loadPage(false);
    }

    @Override
    public void onRefresh() {
        ((ThemeChosenArticlePresenter) mPresenter).loadPage(true);
    }

    /**
     * Subclasses may override this, and doGetPresenter returns whatever it builds.
     */
    protected ThemeChosenArticlePresenter createPresenter() {
        return new ThemeChosenArticlePresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ThemeTabAdapter(true, true);
    }
}
