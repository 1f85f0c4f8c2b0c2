/*
 * Shows one member channel's list of theme details and reports its route to the fragment router.
 * The arguments feed the presenter and also carry the channel's config entity, member tier and
 * position. On init, the entity name labels the adapter rows and an analytics event, and then the
 * first load starts. Load-more and refresh go through the presenter's single loader with false or
 * true.
 */
package com.qualeno.member.fragment;

import android.os.Bundle;

import com.pelviza.router.fragment.IFragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.member.adapter.MemberStreamAdapter;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.member.presenter.ThemeDetailVipListPresenter;

public class MemberThemeFragment extends BaseRecycleFragment<ThemeDetailEntity, ListDataView<ThemeDetailEntity>, ThemeDetailVipListPresenter>
        implements IFragmentRouter, ListDataView<ThemeDetailEntity> {

    private MemberStreamAdapter mAdapter;

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        // Kept so doInitData can set the source name on the same adapter the list uses.
        return mAdapter = new MemberStreamAdapter();
    }

    @Override
    public void onLoadMore(int i) {
        mPresenter.loadThemeDetails(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadThemeDetails(true);
    }

    @Override
    protected ThemeDetailVipListPresenter doGetPresenter() {
        return new ThemeDetailVipListPresenter(getArguments());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Requires arguments that carry an entity parcelable; a missing bundle or entity throws
        // here.
        ContentConfigEntity entity = getArguments().getParcelable("entity");
        mAdapter.setSourceName(entity.name);
        mPresenter.loadInitial();
        // The tier defaults to gold, so the event name is, for example, gold-channel, with the
        // entity name as its value.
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
