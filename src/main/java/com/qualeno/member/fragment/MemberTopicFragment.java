/*
 * Shows one member channel's list of articles and reports its route to the fragment router. The
 * arguments feed the presenter and also carry the channel's config entity, member tier and
 * position. On init, the entity name becomes the adapter's topic tag and the value of an analytics
 * event, and then the first load starts. Load-more and refresh call the presenter's article loader
 * with false or true.
 */
package com.qualeno.member.fragment;

import android.os.Bundle;

import com.pelviza.router.fragment.IFragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.member.adapter.MemberTopicAdapter;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.presenter.ArticleRefreshPresenter;

public class MemberTopicFragment extends BaseRecycleFragment<ArticleEntity, ListDataView<ArticleEntity>, ArticleRefreshPresenter>
        implements IFragmentRouter, ListDataView<ArticleEntity> {

    private MemberTopicAdapter mAdapter;

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        // Kept so doInitData can set the topic tag on the adapter the list uses.
        return mAdapter = new MemberTopicAdapter();
    }

    @Override
    public void onLoadMore(int i) {
        mPresenter.loadArticles(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadArticles(true);
    }

    @Override
    protected ArticleRefreshPresenter doGetPresenter() {
        return new ArticleRefreshPresenter(getArguments());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Requires arguments that carry an entity parcelable; a missing bundle or entity throws
        // here.
        ContentConfigEntity entity = getArguments().getParcelable("entity");
        mAdapter.setTopicTag(entity.name);
        mPresenter.loadInitial();
        // The tier defaults to gold, giving an event name such as gold-channel.
        String vipType = getArguments().getString("vip_type", "gold");
        EventTracker.track(getContext(),vipType + "-channel", entity.name);
    }

    @Override
    public String getFragmentRouter() {
        Bundle bundle = getArguments();
        // A missing bundle or index gives -1, which is appended as the index query parameter of a
        // fixed route.
        int channelIndex = bundle != null ? bundle.getInt("fragment_index",
                -1) : -1;
        String channelType = "https://news-portal" +
                ".example/gold/privilege?channel_type=gold-global&index=" +
                channelIndex;
        return channelType;
    }
}
