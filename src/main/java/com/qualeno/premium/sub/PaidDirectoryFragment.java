/*
 * Tab that shows a topic's content directory. doInitData asks the presenter to load it and
 * attaches an adapter keyed by the "id" argument. The presenter answers through showDirectory or
 * showError, which switch the view manager between the content, empty and network-error views. A
 * retry tap starts the same load again.
 */
package com.qualeno.premium.sub;

import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.adapter.DirectoryAdapter;
import com.qualeno.premium.sub.anchor.DirectoryView;
import com.qualeno.premium.sub.channel2.ContentDirectoryPresenter;
import com.qualeno.premium.sub.model.ContentDirectoryListEntity;

@SuppressWarnings("ConstantConditions")
public class PaidDirectoryFragment extends BaseFragment<DirectoryView, ContentDirectoryPresenter> implements DirectoryView {
    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;
    DirectoryAdapter adapter;

    @Nullable
    @Override
    protected ContentDirectoryPresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_fragment_introduce;
    }

    protected ContentDirectoryPresenter createPresenter() {
        // The presenter receives the whole arguments bundle, not just the id.
        return new ContentDirectoryPresenter(getArguments());
    }

    @Override
    public void doInitSubViews(View contentRootView) {
        super.doInitSubViews(contentRootView);
        ButterKnife.bind(this, contentRootView);
        // The list is not endless, so scrolling to its end requests nothing more.
        recycleView.setIsEndless(false);
        viewManager.setOnRetryClickListener(this::onRetryClick);
    }

    private void onRetryClick(View contentRootView) {
        mPresenter.loadContentDirectory();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        mPresenter.loadContentDirectory();
        adapter = new DirectoryAdapter(getArguments().getString("id"));
        recycleView.setAdapter(adapter);
    }

    @Override
    public void showDirectory(ContentDirectoryListEntity entity) {
        // A null entity and a null result list both count as empty; a present but empty list still
        // shows the content view.
        if (entity!=null&&entity.getResults() != null) {
            viewManager.showContentView();
            adapter.setData(entity.getResults());
        } else {
            viewManager.showEmptyView();
        }
    }

    @Override
    public void showError(int errorCode) {
        // Only code 600 shows the network-error view; every other code shows the empty view.
        if (errorCode == 600) {
            viewManager.showNetErrorView();
        } else {
            viewManager.showEmptyView();
        }
    }


}
