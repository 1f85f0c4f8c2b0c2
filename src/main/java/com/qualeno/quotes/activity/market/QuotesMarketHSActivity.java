/*
 * Shows the detail screen for one symbol in an ADetailView1, wired into QuotesBaseMarketActivity
 * like the other market screens and also exposing a buy button. onIndexLoaded asks
 * IndexDetailPresenter to load index stocks, and the presenter's listener hideTabs can remove the
 * tab strip and pager. Tabs depend on marketEntity.securities_type: "index" gets three sorted
 * IndexStockFragment2 lists and hides the buy button, while other types get news, two announcement
 * lists and, except for "fund", a money-flow tab. getTabTitles and getTabFragments apply the same
 * tests, so titles and fragments match by position.
 */
package com.qualeno.quotes.activity.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseMarketActivity;
import com.qualeno.quotes.fragment.IndexStockFragment2;
import com.qualeno.quotes.fragment.LinkNewsFragment;
import com.qualeno.quotes.fragment.MarketAnnounceFragment;
import com.qualeno.quotes.fragment.MoneyFlowFragment;
import com.qualeno.quotes.presenter.IndexDetailPresenter;
import com.qualeno.quotes.widget.market.MarketDetailOthersView;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.national.detail.ADetailView1;

import java.util.ArrayList;
import java.util.List;

public class QuotesMarketHSActivity extends QuotesBaseMarketActivity {
    /**
     * Null until initChildViews assigns it; lifecycle, loading and getter methods all dereference
     * it.
     */
    private ADetailView1 detailView;
    private RelativeLayout buyButton;
    private RelativeLayout notificationView;
    private IconView notificationIcon;
    private RelativeLayout shareView;
    private RelativeLayout stockAddDelView;
    private IconView stockAddDelIcon;
    private TextView stockAddDelText;
    private MarketDetailOthersView othersView;

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes for the current symbol; onPause releases the same field, so the pair only
        // matches while symbol stays unchanged.
        detailView.subscribeWsReal(symbol);
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailView.unSubscribeWsReal(symbol);
    }

    /**
     * After the base setup, registers hideTabs as the presenter's listener. The cast throws
     * ClassCastException if mPresenter is of any other type.
     */
    @Override public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ((IndexDetailPresenter)mPresenter).setListener(this::hideTabs);
    }

    /**
     * With false, both views are hidden and removed from mAppBarLayout. true does nothing, so once
     * removed they are never brought back by this method.
     */
    private  void hideTabs(boolean show) {
        if(!show) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mAppBarLayout.removeView(tabLayout);
            mAppBarLayout.removeView(viewPager);
        }
    }

    @Override
    protected void loadSymbol() {
        super.loadSymbol();
        // An empty or null symbol leaves othersView without a product code.
        if (!TextUtils.isEmpty(symbol)) {
            othersView.setProdCode(symbol);
        }
    }


    private void updateTrades(MarketNormalEntity marketEntity) {
        othersView.setTradesInfo(marketEntity);
    }

    @Override
    protected void loadMarketData() {
        // Loads the quote for symbol and forwards the result to updateTrades, which fills
        // othersView.
        detailView.loadData(symbol, this::updateTrades);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.quotes_market_hs_header;
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.quotes_market_hs_bottom;
    }

    @Override
    protected void initChildViews() {
        detailView = (ADetailView1) findViewById(R.id.view_header);
        // Returned by getBuyView and hidden by getTabFragments when the symbol is an index.
        buyButton = (RelativeLayout) findViewById(R.id.buyBtn);
        notificationView = (RelativeLayout) findViewById(R.id.notification);
        notificationIcon = (IconView) findViewById(R.id.icon_ntf);
        shareView = (RelativeLayout) findViewById(R.id.share);
        stockAddDelView = (RelativeLayout) findViewById(R.id.stock_add_del);
        stockAddDelIcon = (IconView) findViewById(R.id.icon_stock_add_del);
        stockAddDelText = (TextView) findViewById(R.id.tv_stock_add_del);
        othersView = new MarketDetailOthersView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 1 makes othersView the header's second child; ViewGroup.addView throws if that
        // index exceeds the header's child count.
        detailView.addView(othersView, 1, layoutParams);

    }

    @Override
    protected void applyMarketAppearance() {
        super.applyMarketAppearance();
        detailView.thumbnailNeedMove(true);
        detailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String symbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", symbol);
                // Opens QuotesMarketHSFullScreenActivity with the tapped symbol under the "symbol"
                // key.
                ActivityNavigator.startActivity(QuotesMarketHSActivity.this, QuotesMarketHSFullScreenActivity.class, bundle);
            }
        });
    }

    @Override
    protected BaseMarketView getMarketView() {
        return detailView;
    }

    @Override
    protected View getFollowView() {
        return stockAddDelView;
    }

    @Override
    protected View getShareView() {
        return shareView;
    }

    @Override
    protected View getClockView() {
        return notificationView;
    }

    @Override
    protected View getBuyView() {
        return buyButton;
    }

    @Override
    protected TextView getFollowText() {
        return stockAddDelText;
    }

    @Override
    protected TextView getFollowIcon() {
        return stockAddDelIcon;
    }

    @Override
    protected IconView getNotifyIcon() {
        return notificationIcon;
    }

    @Override
    protected void onIndexLoaded() {
        // After the base handling, requests the index's stocks for symbol through the same
        // IndexDetailPresenter cast used in doInitSubViews.
        super.onIndexLoaded();
        ((IndexDetailPresenter)mPresenter).loadAIndexStocks(symbol);
    }

    @Override
    protected List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        // "index" yields three titles. Other types yield news, announcement and report, plus money
        // flow unless the type is "fund": "fund" gives 3 titles and "stock" gives 4, matching
        // getTabFragments.
        if (marketEntity.securities_type.equals("index")) {
            titles.add(ResourceUtils.getString(R.string.quotes_a_cf_up));
            titles.add(ResourceUtils.getString(R.string.quotes_a_cf_down));
            titles.add(ResourceUtils.getString(R.string.quotes_a_cf_change));
        } else {
            titles.add(ResourceUtils.getString(R.string.quotes_a_news));
            titles.add(ResourceUtils.getString(R.string.quotes_a_announcement));
            titles.add(ResourceUtils.getString(R.string.quotes_a_report));
            if (!marketEntity.securities_type.equals("fund")) {
                titles.add(ResourceUtils.getString(R.string.quotes_a_money_flow));
            }
        }
        return titles;
    }

    @Override
    protected List<BaseFragment> getTabFragments() {
        // These intent extras become the base of every index tab's arguments.
        Bundle extras = getIntent().getExtras();
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        if (marketEntity.securities_type.equals("index")) {
            addIndexFragments(extras, fragments);
            // Hiding the buy button happens here as a side effect of building the index tabs.
            buyButton.setVisibility(View.GONE);
        } else {
            addStockFragments(fragments);
        }
        return fragments;
    }

    /**
     * Builds the three index tabs in title order: px_change_rate with desc for the first,
     * px_change_rate with asc for the second, and turnover_ratio with desc for the third.
     */
    private void addIndexFragments(Bundle extras, List<BaseFragment> fragments) {
        String[] tabs = {"px_change_rate", "turnover_ratio"};
        String[] orders = {"desc","asc"};

        IndexStockFragment2 fragment = new IndexStockFragment2();
        fragment.setArguments(buildSortArgs(extras, tabs[0], orders[0]));
        fragments.add(fragment);

        fragment = new IndexStockFragment2();
        fragment.setArguments(buildSortArgs(extras, tabs[0], orders[1]));
        fragments.add(fragment);

        fragment = new IndexStockFragment2();
        fragment.setArguments(buildSortArgs(extras, tabs[1], orders[0]));
        fragments.add(fragment);
    }

    private void addStockFragments(List<BaseFragment> fragments) {
        String[] noDataTexts = {
                ResourceUtils.getString(R.string.quotes_a_news_empty),
                ResourceUtils.getString(R.string.quotes_a_announcement_empty),
                ResourceUtils.getString(R.string.quotes_a_report_empty)};

        fragments.add(LinkNewsFragment.newInstance(searchKeyword));
        // noDataTexts[1] and noDataTexts[2] pair with the announcement and report tabs. Apart from
        // those texts, the two fragments differ only in the numbers 10000 and 10001.
        fragments.add(MarketAnnounceFragment.newInstance(symbol, 10000, noDataTexts[1]));
        fragments.add(MarketAnnounceFragment.newInstance(symbol, 10001, noDataTexts[2]));
        // Same "fund" test as getTabTitles, so the money-flow fragment and its title are added or
        // skipped together.
        if (!marketEntity.securities_type.equals("fund")) {
            fragments.add(MoneyFlowFragment.newInstance(symbol));
        }
    }

    /**
     * Copies the intent extras, then overwrites symbol, sort_field and order, so these three
     * always come from this activity even when the extras carry the same keys. For example,
     * buildSortArgs(extras, "turnover_ratio", "desc") returns the extras with those two values
     * plus symbol.
     */
    private Bundle buildSortArgs(Bundle extras, String sortField, String order) {
        Bundle args = new Bundle(extras);
        args.putString("symbol", symbol);
        args.putString("sort_field", sortField);
        args.putString("order", order);
        return args;
    }
}
