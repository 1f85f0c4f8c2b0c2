/*
 * Shows a ranked stock list that toggles between ascending and descending order. doInitData reads
 * "isAsc" from the launch extras, attaches the adapter with sticky headers, and calls updateTitle,
 * which sets the matching title and asks HkRankPresenter to load that order. Tapping drop_layout
 * flips the flag and reloads, and pull-to-refresh reloads the current order. showRank builds rows
 * from the presenter's own data rather than from its argument, and a scroll listener enables the
 * presenter only while the list is idle.
 */
package com.qualeno.quotes.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.StockListAdapter;
import com.qualeno.quotes.fund.StockListSections;
import com.qualeno.quotes.presenter.HkRankPresenter;

public class QuotesHKRankActivity extends BaseRecycleActivity implements HkRankPresenter.HkRankView {
    private TitleBar titleBar;
    private PullToRefreshCustomRecyclerView recycleView;
    /**
     * The same instance doInitAdapter hands to the base class, kept with its concrete type so
     * showRank can call StockListAdapter methods.
     */
    private StockListAdapter rankAdapter;
    /**
     * Current sort direction; it picks the title string and is passed to every loadRank call.
     */
    private boolean isAsc;

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_rank;
    }

    @Override
    public void onLoadMore(int position) {

    }

    protected HkRankPresenter createPresenter() {
        return new HkRankPresenter(true);
    }

    public StockListAdapter createAdapter() {
        rankAdapter = new StockListAdapter();
        return rankAdapter;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recycleView = (PullToRefreshCustomRecyclerView) mViewQuery.findView(R.id.recycleView);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        // Registers drop_layout with the base activity's click handling so its taps reach onClick.
        mViewQuery.setClickListeners(new int[]{R.id.drop_layout});
        recycleView.getCustomRecycleView().setIsEndless(false);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The launch intent must carry extras here; a missing "isAsc" key means ascending.
        isAsc = getIntent().getExtras().getBoolean("isAsc", true);
        recycleView.getCustomRecycleView().setAdapter(rankAdapter);
        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(rankAdapter);
        recycleView.getCustomRecycleView().addItemDecoration(itemDecoration);
        // The presenter is disabled while the list is dragged or settling, and enabled again at
        // SCROLL_STATE_IDLE.
        recycleView.getCustomRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((HkRankPresenter) mPresenter).setEnabled(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        titleBar.setRightBtn2OnclickListener(this::onSearchClick);
        updateTitle();
    }

    private void onSearchClick(View view) {
        ActivityNavigator.openActivity(QuotesHKRankActivity.this, QuotesSearchActivity.class,null);
    }

    /**
     * Title and reload happen together so the heading always matches the order requested; used for
     * the first load and for each toggle.
     */
    private void updateTitle() {
        titleBar.setTitle(isAsc ? ResourceUtils.getString(R.string.quotes_hk_rise_list) : ResourceUtils.getString(R.string.quotes_hk_down_list));
        ((HkRankPresenter) mPresenter).loadRank(isAsc);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (R.id.drop_layout == id) {
            // Example: starting ascending, the first tap shows the down-list title and calls
            // loadRank(false); a second tap returns to true.
            isAsc = !isAsc;
            updateTitle();
        }
    }

    @Override
    public void showRank(StockListSections stockMessageList) {
        ((HkRankPresenter) mPresenter).getData().buildItems();
        rankAdapter.setData(((HkRankPresenter) mPresenter).getData().items);
        recycleView.onRefreshComplete();
        // With header and footer hidden, the full dataset is redrawn by the notify call below.
        rankAdapter.setShowHeader(false);
        recycleView.getCustomRecycleView().hideFooter(true);
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String e) {

    }

    @Override
    public void onRefresh() {
        ((HkRankPresenter) mPresenter).loadRank(isAsc);
    }
}
