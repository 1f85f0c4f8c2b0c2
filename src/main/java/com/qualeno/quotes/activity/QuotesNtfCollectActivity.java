/*
 * Shows a sticky-header list of collected items loaded by NtfCollectPresenter, both on start and
 * on pull-to-refresh. ButterKnife fills the view fields in doInitSubViews before the adapter and
 * decoration are attached. onCollected switches between the list and an empty layout depending on
 * the item count; showEmpty clears the last result in place; onError only stops the spinners. The
 * title bar's first right button calls loadCollectState and shows a progress bar, which each
 * presenter callback hides again.
 */
package com.qualeno.quotes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesNTFCollectAdapter;
import com.qualeno.quotes.listener.NtfCollectView;
import com.qualeno.quotes.model.QuotesNtfCollectEntity;
import com.qualeno.quotes.presenter.NtfCollectPresenter;

import java.util.List;

public class QuotesNtfCollectActivity extends BaseActivity<NtfCollectView, NtfCollectPresenter> implements OnRefreshListener, NtfCollectView {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ptr_recycle_view)
    PullToRefreshCustomRecyclerView mPtrRecycleView;
    @BindView(R.id.pb_ntf_collect)
    ProgressBar mPb;

    private CustomRecycleView recycleView;

    private QuotesNTFCollectAdapter adapter;
    /**
     * Last result from onCollected. It stays null until the first result, and while it is null
     * showEmpty only hides the progress bar.
     */
    private QuotesNtfCollectEntity entity;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected NtfCollectPresenter createPresenter() {
        return new NtfCollectPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.activity_ntf_collect;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // Must run before mPtrRecycleView is read on the next line, because it fills the @BindView
        // fields.
        ButterKnife.bind(this);
        recycleView = mPtrRecycleView.getCustomRecycleView();
        recycleView.hideFooter(true);
        mPtrRecycleView.setRefreshListener(this);
        adapter = new QuotesNTFCollectAdapter();
        // The decoration draws headers from the same adapter that is set on the list just after.
        StickyRecyclerHeadersDecoration recyclerViewItemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recycleView.addItemDecoration(recyclerViewItemDecoration);
        recycleView.setAdapter(adapter);

        // The progress bar shown here is hidden by onError, onCollected or showEmpty.
        mTitlebar.setRightBtn1OnclickListener(v -> onRetryClick(v));

    }

    private void onRetryClick(View v) {
        mPresenter.loadCollectState();
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        mPresenter.loadNtfCollect();
    }

    @Override
    public void onRefresh() {
        mPresenter.loadNtfCollect();
    }

    @Override
    public void onError(int status) {
        mPtrRecycleView.onRefreshComplete();
        mPb.setVisibility(View.GONE);
    }

    @Override
    public void onCollected(QuotesNtfCollectEntity ntfCollectEntity) {
        this.entity = ntfCollectEntity;
        mPb.setVisibility(View.GONE);
        mPtrRecycleView.onRefreshComplete();
        List<QuotesNtfCollectEntity.ItemsBean> items = ntfCollectEntity.getItems();
        // With zero items the empty layout replaces the list and the adapter keeps whatever data
        // it held before.
        if (items.size() != 0) {
            mLlEmpty.setVisibility(View.GONE);
            mPtrRecycleView.setVisibility(View.VISIBLE);
            adapter.setData(items);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mPtrRecycleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        mPb.setVisibility(View.GONE);

        if (this.entity != null) {
            // Clears the stored item list in place, then hands that same empty list back to the
            // adapter.
            this.entity.getItems().clear();
            adapter.setData(this.entity.getItems());
            mLlEmpty.setVisibility(View.VISIBLE);
            mPtrRecycleView.setVisibility(View.GONE);
        }
    }
}
