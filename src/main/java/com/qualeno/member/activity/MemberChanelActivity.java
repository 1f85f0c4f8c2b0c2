/*
 * Lists content configs in a ChannelAdapter and opens a configured URL when a row is tapped. The
 * ContentConfigPresenter is built from the intent extras, and loading happens only on first load
 * and on refresh, since load-more does nothing. doInitAdapter must run before doInitData and
 * setData, because both use the adapter it stores. Each time data arrives, setData applies the
 * presenter's style tag and title before the base class updates the list.
 */
package com.qualeno.member.activity;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.member.adapter.ChannelAdapter;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.presenter.ContentConfigPresenter;
import com.qualeno.member.util.MemberUrlUtil;

import java.util.List;

public class MemberChanelActivity extends BaseRecycleActivity<ContentConfigEntity, ListDataView<ContentConfigEntity>, ContentConfigPresenter> implements ListDataView<ContentConfigEntity> {

    /**
     * Kept alongside the base class's adapter so the click listener and style tag can be set on it
     * later.
     */
    private ChannelAdapter adapter2;
    /**
     * Set once in doInitData and read by the click listener each time a row is tapped.
     */
    private String targetUrl;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void onLoadMore(int pageIndex) {

    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        adapter2 = new ChannelAdapter();
        return adapter2;
    }

    @Override
    public void onRefresh() {
        ((ContentConfigPresenter) mPresenter).loadContentConfigs();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        String baseUrl = getIntent().getStringExtra("targetUrl");
        targetUrl = MemberUrlUtil.formatUrl(baseUrl);
        ((ContentConfigPresenter) mPresenter).loadContentConfigs();
        // Each tap builds a bundle with the tapped entity under "entity" and its adapter position
        // under "index", then routes to targetUrl with it.
        adapter2.setClickListener(new HeaderFooterAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, Object data, int position) {
                openEntity(view, (ContentConfigEntity) data, position);
            }

            public void openEntity(View view, ContentConfigEntity entity, int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", entity);
                bundle.putInt("index", position);
                UrlRouter.openWithBundle(targetUrl, view.getContext(), bundle);
            }
        });
    }

    protected ContentConfigPresenter createPresenter() {
        return new ContentConfigPresenter(getIntent().getExtras());
    }

    @Override
    public void setData(List data, boolean reset) {
        // The style and title are read from the presenter on every delivery, before the rows are
        // handed to the base class.
        adapter2.setTag(((ContentConfigPresenter) mPresenter).getStyle());
        titleBar.setTitle(((ContentConfigPresenter) mPresenter).getTitle());
        super.setData(data, reset);
    }
}
