/*
 * Shows a list ranked by price change that can be flipped between rising and falling order.
 * doInitSubViews looks up the views, and initData reads the starting direction from the intent and
 * attaches the adapter. Both refreshView and taps on drop_layout run updateSortHeader, which
 * redraws the title, header label and arrow and passes the direction to the presenter. When the
 * presenter reports loaded data, onDataLoaded prepares the presenter's data, feeds its items to
 * the adapter and ends the loading and pull-to-refresh states.
 */
package com.qualeno.quotes.Main;

import android.os.Bundle;
import android.view.View;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.adapter.QuotesChangeAdapter;
import com.qualeno.quotes.Sub.presenter.QuotesChangePresenter;
import com.qualeno.quotes.Sub.presenter.QuotesChangeView;

public class QuotesChangeActivity extends BaseActivity implements QuotesChangeView {

    private PullToRefreshCustomRecyclerView recyclerView;
    private View loadingView, loadErrorView;
    private TitleBar titleBar;
    private View emptyView;
    /**
     * Current sort direction, shared by initData, onClick and updateSortHeader. It is also pushed
     * to the presenter on every header update.
     */
    private boolean ascending;


    /**
     * Created with the activity, so it already exists when initData attaches it and when
     * onDataLoaded fills it.
     */
    QuotesChangeAdapter adapter = new QuotesChangeAdapter();


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_change;
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recyclerView = (PullToRefreshCustomRecyclerView) viewFinder.findView(R.id.recycleView);
        loadingView = viewFinder.findView(R.id.loading_progress);
        loadErrorView = viewFinder.findView(R.id.load_error);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        // Only the arrow's visibility is set here. Its icon comes from updateSortHeader.
        viewFinder.setVisibility(R.id.head_right_arrow, View.VISIBLE);
        viewFinder.setClickListeners(R.id.drop_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to true, meaning the rising list, when the "isAsc" key is absent.
        // Intent.getExtras() is null if the intent carries no extras at all.
        ascending = getIntent().getExtras().getBoolean("isAsc", true);
        recyclerView.getCustomRecycleView().setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView.getCustomRecycleView()).setOnItemClickListener(new QuotesChangeItemClickListener(this));
    }

    @Override
    public void refreshView() {
        super.refreshView();
        updateSortHeader();
    }

    protected QuotesChangePresenter newPresenter() {
        return new QuotesChangePresenter();
    }

    private void updateSortHeader() {
        // Every header element follows ascending. For example, one tap from true gives the title
        // 跌幅榜, the label 跌幅 and the blue_down arrow.
        titleBar.setTitle(ascending ? "涨幅榜" : "跌幅榜");
        viewFinder.setText(R.id.head_right_item, ascending ? "涨幅" : "跌幅");
        viewFinder.setTextColor(R.id.head_right_item, "#688fdb");
        viewFinder.setImageResource(R.id.head_right_arrow, ascending ? R.drawable.blue_up : R.drawable.blue_down);
        ((QuotesChangePresenter) presenter).setAscending(ascending);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id_ = v.getId();
        if (R.id.drop_layout == id_) {
            // Each tap flips the direction and redraws the header at once, which also hands the
            // new direction to the presenter.
            ascending = !ascending;
            updateSortHeader();
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        ((QuotesChangePresenter) presenter).getData().prepare();
        // prepare() must run on the presenter's data before its items are read, so the adapter
        // receives the prepared list. The data argument itself is not used.
        adapter.setItems(((QuotesChangePresenter) presenter).getData().items);
        loadingView.setVisibility(View.GONE);
        recyclerView.onRefreshComplete();
        // The list is not paged, so the footer is hidden after each load.
        recyclerView.getCustomRecycleView().hideFooter(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataUpdated(Object data) {

    }

    @Override
    public void showError(String msg) {
        // On error only the loading spinner is hidden. The list keeps whatever items it last held.
        loadingView.setVisibility(View.GONE);
    }
}
