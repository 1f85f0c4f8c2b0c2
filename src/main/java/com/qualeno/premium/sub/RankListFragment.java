/*
 * Shows a ranked list of PremiumTopicEntity items, driven by a PremiumTopicPresenter built from
 * the fragment arguments. The arguments also shape the list: "period" chooses the adapter mode,
 * and "needLoadMore" (true when absent) decides whether paging is offered at all. When it is
 * false, the load-more listener is dropped at setup and the footer is removed once the presenter
 * reports the list state. Otherwise the footer is hidden or shown from that state.
 */
package com.qualeno.premium.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.premium.sub.adapter.RankListAdapter;
import com.qualeno.premium.sub.channel2.PremiumTopicPresenter;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

/**
 * 排行榜
 */

public class RankListFragment extends BaseRecycleFragment<PremiumTopicEntity, ListDataView<PremiumTopicEntity>, PremiumTopicPresenter> implements ListDataView<PremiumTopicEntity> {


    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((PremiumTopicPresenter) mPresenter).loadPremiumTopics(false);
    }

    @Override
    public void onRefresh() {
        ((PremiumTopicPresenter) mPresenter).loadPremiumTopics(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        // TextUtils.equals handles null, so a missing "period" passes true; only the exact value
        // "new" passes false.
        return new RankListAdapter(!TextUtils.equals("new", getArguments().getString("period")));
    }

    @Override
    public void doInitSubViews(View currentView) {
        super.doInitSubViews(currentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean releated = bundle.getBoolean("needLoadMore", true);
            if (!releated) {
                // With no listener, scrolling to the end no longer calls onLoadMore.
                recycleView.setLoadMorePageListener(null);
            }
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((PremiumTopicPresenter) mPresenter).showCachedOrLoad();
    }

    protected PremiumTopicPresenter createPresenter() {
        return new PremiumTopicPresenter(getArguments());
    }

    @Override
    public void isListFinish(boolean isFinish) {
        //这个fragment可以用也可以不用加载更多
        if (!isAdded()) return;
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean releated = bundle.getBoolean("needLoadMore", true);
            // Uses the same "needLoadMore" reading as doInitSubViews, so a list that never pages
            // shows no footer at all.
            if (!releated) {
                recycleView.removeFooterView();
            } else {
                recycleView.hideFooter(isFinish);
            }
        } else {
            recycleView.hideFooter(isFinish);
        }
    }
}
