/*
 * Lists PremiumTopicEntity items in a paged recycler. PremiumTopicListPresenter, built from the
 * launch extras, loads the topics, and PremiumMasterAdapter renders them. The title comes from the
 * "title" extra.
 */
package com.qualeno.premium.main.activity;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.premium.main.adapter.PremiumMasterAdapter;
import com.qualeno.premium.main.cart.PremiumTopicListPresenter;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class PremiumMasterActivity extends BaseRecycleActivity<PremiumTopicEntity, ListDataView<PremiumTopicEntity>, PremiumTopicListPresenter> implements ListDataView<PremiumTopicEntity> {


    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected PremiumTopicListPresenter createPresenter() {
        return new PremiumTopicListPresenter(getIntent().getExtras());
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new PremiumMasterAdapter();
    }

    @Override
    public void onRefresh() {
        ((PremiumTopicListPresenter) mPresenter).loadTopics(true);
    }

    /**
     * Load-more passes false, where refresh and the first load pass true; the page argument is not
     * used.
     */
    @Override
    public void onLoadMore(int page) {
        ((PremiumTopicListPresenter) mPresenter).loadTopics(false);
    }


    @Override
    public void doInitData() {
        super.doInitData();
        ((PremiumTopicListPresenter) mPresenter).loadTopics(true);
        // getStringExtra yields null when the launch intent carries no "title" extra.
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
    }
}
