/*
 * Searches for stocks and opens the quote page of the result the user taps. ButterKnife binds the
 * views, a SearchTextWatcher listens to the input box, and item taps on the list come back to this
 * activity. The presenter answers through showResults, which replaces the adapter's items.
 * onItemClicked then routes by symbol prefix to AMarketActivity or ForexMarketActivity. Any click
 * routed to onClick closes the screen.
 */
package com.qualeno.quotes.Main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.EditTextWithDelete;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.quotes.Main.adapter.SearchStockAdapter;
import com.qualeno.quotes.Main.presenter.StockSearchPresenter;
import com.qualeno.quotes.Main.views.StockSearchView;
import com.qualeno.quotes.Main.model.SearchStockEntity;
import com.qualeno.quotes.Main.model.StockListEntity;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

import wangyuwei.me.marketlibrary.data.utils.HSNameHelper;

public class QuotesSearchActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener, StockSearchView {

    @BindView(R2.id.search_box_in_all)
    RelativeLayout searchBoxInAll;
    @BindView(R2.id.tv_search)
    EditTextWithDelete tvSearch;
    @BindView(R2.id.cancelText)
    TextView cancelText;
    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;
    @BindView(R2.id.notfound_image)
    RelativeLayout notfoundImage;

    protected SearchStockAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
    }

    protected StockSearchPresenter newPresenter() {
        return new StockSearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_search;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        // Turns off endless loading, since each search returns one full result list.
        recycleView.setIsEndless(false);
        tvSearch.addTextChangedListener(new SearchTextWatcher(this));
        ItemClickSupport.addTo(recycleView).setOnItemClickListener(this);
        // cancelText gets this activity as its click listener. viewFinder registers it again in
        // initData, and both paths lead to onClick.
        cancelText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        viewFinder.setClickListeners(R.id.cancelText);
        // The adapter only exists after initData, so showResults and onItemClicked rely on
        // initData having run first.
        adapter = new SearchStockAdapter();
        recycleView.setAdapter(adapter);
        setEmptyView();
    }

    private void setEmptyView() {
        // Passing recycleView with attachToRoot false gives the empty view its parent's layout
        // params without adding it to the list. The adapter decides when to show it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.load_empty, recycleView, false);
        emptyView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(emptyView);
    }


    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public void onClick(View v) {
        // After the base handling, every click that reaches here finishes the activity, whichever
        // view sent it.
        super.onClick(v);
        finish();
    }


    @Override
    public void showResults(StockListEntity data) {
        // The whole result set is swapped in and the list redrawn. Earlier results are not merged.
        adapter.setItems(data.getResults());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {

    }


    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // getItem may give null, for example when the empty view is tapped, and such taps open
        // nothing.
        SearchStockEntity entity = (SearchStockEntity) adapter.getItem(position);
        if (entity != null) {
            Bundle bundle = new Bundle();
            // The unconverted entity.symbol is what the next screen receives. The converted code
            // is used only to choose that screen.
            bundle.putString("symbol", entity.symbol);
            // For example, a converted code starting with "SZ" opens AMarketActivity, while any
            // other prefix opens ForexMarketActivity.
            String code = HSNameHelper.transferFromHS(entity.symbol);
            // Shanghai and Shenzhen symbols open the A-share page
            if (code.startsWith("SH") || code.startsWith("SZ")) {
                ActivityNavigator.open(this, AMarketActivity.class, bundle);
            } else {
                ActivityNavigator.open(this, ForexMarketActivity.class, bundle);
            }
        }
    }

}
