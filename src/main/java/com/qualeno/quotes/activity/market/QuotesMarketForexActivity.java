/*
 * Shows the detail screen for one forex symbol by filling the hooks of QuotesBaseMarketActivity.
 * It supplies the header and bottom layouts, finds the header's ForexDetailView and the action
 * buttons, and hands them back through the getter overrides. Quote data flows from
 * ForexDetailView.loadData into updateTrades, which pushes each loaded entity into an extra
 * MarketDetailOthersView inserted into the header. Live prices are subscribed on resume and
 * released on pause for the current symbol. Two tabs pair by position: related news, and an
 * economic calendar fragment created by reflection.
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
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseMarketActivity;
import com.qualeno.quotes.fragment.LinkNewsFragment;
import com.qualeno.quotes.widget.market.MarketDetailOthersView;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.foreign.detail.ForexDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuotesMarketForexActivity extends QuotesBaseMarketActivity {
    /**
     * Null until initChildViews assigns it, so every method that dereferences it depends on that
     * lookup having run first.
     */
    private ForexDetailView forexDetailView;
    private RelativeLayout notificationView;
    private IconView notificationIcon;
    private RelativeLayout shareView;
    private RelativeLayout stockAddDelView;
    private IconView stockAddDelIcon;
    private TextView stockAddDelText;
    /**
     * Built in code instead of being found in the layout, and placed as the header's second child
     * to show the product code and trade figures.
     */
    private MarketDetailOthersView othersView;


    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes live updates for the current symbol field. onPause releases the same field,
        // so the two calls stay paired only while symbol is unchanged between them.
        forexDetailView.subscribeWsReal(symbol);
    }

    @Override
    protected void onPause() {
        super.onPause();
        forexDetailView.unSubscribeWsReal(symbol);
    }


    @Override
    protected void loadSymbol() {
        // The base behaviour runs first. TextUtils.isEmpty is true for both null and "", so either
        // value leaves othersView without a product code rather than setting a blank one.
        super.loadSymbol();
        if (!TextUtils.isEmpty(symbol)) {
            othersView.setProdCode(symbol);
        }
    }


    /**
     * Callback handed to loadData; each entity the detail view loads is forwarded to othersView to
     * refresh its trade figures.
     */
    private void updateTrades(MarketNormalEntity marketEntity) {
        othersView.setTradesInfo(marketEntity);
    }

    @Override
    protected void loadMarketData() {
        forexDetailView.loadData(symbol, this::updateTrades);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.quotes_market_forex_header;
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.quotes_market_forex_bottom;
    }

    @Override
    protected void initChildViews() {
        forexDetailView = (ForexDetailView) findViewById(R.id.view_header);
        notificationView = (RelativeLayout) findViewById(R.id.notification);
        notificationIcon = (IconView) findViewById(R.id.icon_ntf);
        shareView = (RelativeLayout) findViewById(R.id.share);
        stockAddDelView = (RelativeLayout) findViewById(R.id.stock_add_del);
        stockAddDelIcon = (IconView) findViewById(R.id.icon_stock_add_del);
        stockAddDelText = (TextView) findViewById(R.id.tv_stock_add_del);
        othersView = new MarketDetailOthersView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 1 makes othersView the header's second child. ViewGroup.addView throws if the
        // index exceeds the current child count, so the header layout must already hold at least
        // one child.
        forexDetailView.addView(othersView, 1, layoutParams);
    }

    @Override
    protected void applyMarketAppearance() {
        super.applyMarketAppearance();
        forexDetailView.thumbnailNeedMove(true);
        // Tapping the chart opens QuotesMarketForexFullScreenActivity and passes the tapped symbol
        // under the "symbol" key, which that activity reads back in doInitData.
        forexDetailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String symbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", symbol);
                ActivityNavigator.startActivity(QuotesMarketForexActivity.this, QuotesMarketForexFullScreenActivity.class, bundle);
            }
        });
    }

    @Override
    protected BaseMarketView getMarketView() {
        return forexDetailView;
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
    protected List<String> getTabTitles() {
        // Titles line up by position with getTabFragments: news first, economic calendar second.
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.quotes_related_news));
        titles.add(ResourceUtils.getString(R.string.quotes_related_economic_calendar));
        return titles;
    }

    @Override
    protected List<BaseFragment> getTabFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(LinkNewsFragment.newInstance(searchKeyword));
        // createCalendarFragment can return null, and that null is added to the list as is.
        fragments.add(createCalendarFragment());
        return fragments;
    }

    /**
     * Looks up the class registered under "forexcalendarfragment" in ClassFactory and instantiates
     * it reflectively, so this file makes no compile-time reference to that fragment class.
     */
    private BaseFragment createCalendarFragment() {
        HashMap<String, Class> clsMap = ClassFactory.getClasses();
        if (clsMap.containsKey("forexcalendarfragment")) {
            Class cls = clsMap.get("forexcalendarfragment");
            try {
                // Class.newInstance throws if there is no accessible no-arg constructor, and the
                // cast throws if the class is not a BaseFragment. Both cases land in the catch and
                // end in null.
                BaseFragment baseFragment = (BaseFragment) cls.newInstance();
                Bundle bundle = new Bundle();
                // All intent extras are copied into the fragment's arguments, so it receives the
                // same extras this activity was started with.
                if (getIntent().getExtras() != null) {
                    bundle.putAll(getIntent().getExtras());
                }
                baseFragment.setArguments(bundle);
                return baseFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the key is absent or creation failed.
        return null;
    }
}
