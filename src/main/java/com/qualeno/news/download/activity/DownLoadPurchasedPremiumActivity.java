/*
 * Shows a paged, pull-to-refresh list of the user's purchased premium topics on the download
 * screen. The base recycle activity gets its presenter from doGetPresenter, which builds a
 * PurchasedListPresenter. doInitSubViews styles the list and asks that presenter to showData, and
 * the refresh and load-more gestures call loadData with true and false. Results come back through
 * the PurchasedItemCallback methods setData and onResponseError, which create the adapter on first
 * data and stop the list's indicators.
 */
package com.qualeno.news.download.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.global.callback.PurchasedItemCallback;
import com.qualeno.global.presenter.PurchasedListPresenter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.adapter.DownloadTopicAdapter;

import java.util.List;

public class DownLoadPurchasedPremiumActivity extends BaseRecycleActivity implements PurchasedItemCallback {


    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Protected so a subclass can supply its own presenter, but the casts in this class expect the
     * result to be a PurchasedListPresenter.
     */
    protected PurchasedListPresenter createPresenter() {
        return new PurchasedListPresenter();

    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new DownloadTopicAdapter();

    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }


    @Override
    public void doInitSubViews(View mRootView) {
        super.doInitSubViews(mRootView);
        ButterKnife.bind(this, mRootView);
        titleBar.setTitle(ResourceUtils.getString(R.string.setting_my_premium));
        recycleView.setBackgroundColor(ContextCompat.getColor(this, R.color.day_mode_background_color));
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, 1, color, 0);
        recycleView.addItemDecoration(itemDecoration);
        ((PurchasedListPresenter) mPresenter).showData();
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((PurchasedListPresenter) mPresenter).loadData(false);


    }

    @Override
    public void onRefresh() {
        ((PurchasedListPresenter) mPresenter).loadData(true);

    }

    @Override
    public void setData(List mDatas, boolean isRefresh) {
        if (!isRefresh) {
            refreshView.onRefreshComplete();
        }
        // The adapter is created lazily on the first data and then reused, so later calls only
        // hand it a new list.
        if (adapter == null) {
            adapter = doInitAdapter();
            recycleView.setAdapter(adapter);
        }
        // Called for refresh and load-more alike, with the whole list the presenter passes in.
        adapter.setDataList(mDatas);

    }


    @Override
    public void onResponseError(int errorStatus) {
        // After a failed request the pull-to-refresh indicator and the list's loading footer are
        // both stopped, so neither a refresh nor a load-more stays pending.
        super.onResponseError(errorStatus);
        refreshView.onRefreshComplete();
        recycleView.onLoadingError();
        isListFinish(true);


    }

}
