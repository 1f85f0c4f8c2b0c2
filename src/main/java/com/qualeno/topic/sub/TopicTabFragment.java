/*
 * Shows a tab of topics as a recycler list by filling in the base fragment's hooks: the layout,
 * the TopicTabAdapter, and a TopicListPresenter that does the loading. Load-more is switched off.
 * Pull-to-refresh and the retry button both reload from the first page. Initial data comes from
 * the presenter's updateView once base setup is done.
 */
package com.qualeno.topic.sub;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.custom.BaseViewCallback;
import com.qualeno.topic.R;
import com.qualeno.topic.sub.adapter.TopicTabAdapter;
import com.qualeno.topic.sub.model.child.TopicTabEntity;
import com.qualeno.topic.sub.presenter.TopicListPresenter;
import com.qualeno.topic.sub.view.TopicListView;

public class TopicTabFragment extends BaseRecycleFragment<TopicTabEntity, TopicListView, TopicListPresenter> implements BaseViewCallback, TopicListView {

    @Override
    protected WeakHolder doGetPresenter() {
        // The presenter comes from createPresenter, so a subclass can override that method to
        // supply a different TopicListPresenter.
        return createPresenter();
    }

    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.topic_fragment_tab;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new TopicTabAdapter();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void doInitData() {
        // The base data setup runs first, then the presenter is asked to render.
        super.doInitData();
        ((TopicListPresenter) mPresenter).updateView();
    }

    /**
     * A refresh passes true, which asks the presenter to restart from the first page.
     */
    @Override
    public void onRefresh() {
        ((TopicListPresenter) mPresenter).loadPage(true);
    }

    /**
     * Passing false asks for a continuing page instead of a restart. The offset value is not
     * passed on.
     */
    @Override
    public void onLoadMore(int offset) {
        ((TopicListPresenter) mPresenter).loadPage(false);
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // The retry listener on the state view reloads from the first page, just like a refresh.
        viewManager.setOnRetryListener(view -> onRetry(view));
    }

    private void onRetry(View v) {
        ((TopicListPresenter) mPresenter).loadPage(true);
    }
}
