/*
 * Shows the items of a QuotesNtfCollectEntity in a pull-to-refresh list with a sticky header
 * decoration, and asks a presenter to load or clear them. Loading starts in doInitData and runs
 * again on each pull-down. The presenter answers through showCollectData, onLoadError or
 * clearItems. The last loaded entity is kept so that a clear can empty its item list in place. A
 * progress bar is shown when clear-all is tapped and is hidden again by each of those three
 * callbacks.
 */
package com.qualeno.quotes.Main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stickyheaders.decoration.StickyDecoration;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Main.adapter.QuotesNtfCollectAdapter;
import com.qualeno.quotes.Main.presenter.QuotesNtfCollectPresenter;
import com.qualeno.quotes.Main.view.QuotesNtfCollectView;
import com.qualeno.quotes.Main.model.QuotesNtfCollectEntity;

import java.util.List;

public class QuotesNtfCollectActivity extends BaseActivity implements OnRefreshListener, QuotesNtfCollectView {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @BindView(R.id.ptr_recycle_view)
    PullToRefreshCustomRecyclerView mPtrRecycleView;

    @BindView(R.id.pb_ntf_collect)
    ProgressBar mPb;
    private CustomRecycleView customRecycleView;
    private QuotesNtfCollectAdapter adapter;
    /**
     * Last entity passed to showCollectData; it stays null until the first successful load, and
     * clearItems checks for that before touching it.
     */
    private QuotesNtfCollectEntity entity;

    @Override
    protected BasePresenter doGetPresenter() {
        // Delegates to createPresenter so a subclass can supply its own QuotesNtfCollectPresenter;
        // the casts of mPresenter elsewhere depend on that type.
        return createPresenter();
    }

    protected QuotesNtfCollectPresenter createPresenter() {
        return new QuotesNtfCollectPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.activity_ntf_collect;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding must come first, because every following line reads a bound view.
        ButterKnife.bind(this);
        customRecycleView = mPtrRecycleView.getCustomRecycleView();
        // The footer is hidden; new data comes only from the pull-down listener set next.
        customRecycleView.hideFooter(true);
        mPtrRecycleView.setRefreshListener(this);
        adapter = new QuotesNtfCollectAdapter();
        // The decoration is built from the same adapter that the list shows, so its headers follow
        // that adapter's data.
        StickyDecoration decoration = new StickyDecoration(adapter);
        customRecycleView.addItemDecoration(decoration);
        customRecycleView.setAdapter(adapter);
        // Clear-all only sends the request; the rows are emptied later in clearItems, and the
        // progress bar stays visible until a callback hides it.
        mTitlebar.setRightBtn1OnclickListener(clickedView -> {
            ((QuotesNtfCollectPresenter) mPresenter).clearAll();
            mPb.setVisibility(View.VISIBLE);
        });
    }


    @Override
    public void doInitData() {
        super.doInitData();
        ((QuotesNtfCollectPresenter) mPresenter).loadData();
    }

    @Override
    public void refreshData() {
        ((QuotesNtfCollectPresenter) mPresenter).loadData();
    }

    @Override
    public void onLoadError(int errorCode) {
        // Stops both the refresh spinner and the progress bar so neither keeps running after a
        // failure; the list keeps what it showed before.
        mPtrRecycleView.onRefreshComplete();
        mPb.setVisibility(View.GONE);

    }

    @Override
    public void showCollectData(QuotesNtfCollectEntity obj) {
        // Kept for clearItems.
        entity = obj;
        mPb.setVisibility(View.GONE);
        mPtrRecycleView.onRefreshComplete();
        List<QuotesNtfCollectEntity.ItemsBean> items = obj.getItems();
        // An empty result swaps the list for the empty view without calling the adapter, so
        // earlier rows stay in the adapter but are hidden.
        if (items.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mPtrRecycleView.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mPtrRecycleView.setVisibility(View.VISIBLE);
            adapter.setData(items);
        }
    }

    @Override
    public void clearItems() {
        mPb.setVisibility(View.GONE);
        // Before the first load there is nothing to clear, and only the progress bar is hidden.
        if (entity != null) {
            // Clears the entity's own list in place and gives that list to the adapter, then shows
            // the empty view just as an empty load would.
            entity.getItems().clear();
            adapter.setData(entity.getItems());
            mLlEmpty.setVisibility(View.VISIBLE);
            mPtrRecycleView.setVisibility(View.GONE);
        }
    }
}
