/*
 * Shows the detail screen for one symbol in an ACdrDetailView, wired into QuotesBaseMarketActivity
 * through layout, view-lookup and getter hooks, and reuses the forex bottom layout for its
 * buttons. Unlike the sibling screens it inserts no MarketDetailOthersView and does not override
 * loadSymbol or loadMarketData, so those steps run as the base class defines them. Live updates
 * follow resume and pause, a tap on the chart opens QuotesMarketHSCdrFullActivity, and two tabs
 * pair a brief-intro web page with a money-flow fragment.
 */
package com.qualeno.quotes.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.base.QuotesBaseMarketActivity;
import com.qualeno.quotes.fragment.MoneyFlowFragment;
import com.qualeno.quotes.fragment.WebViewFragment;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.national.detail.cdr.ACdrDetailView;

import java.util.ArrayList;
import java.util.List;

public class QuotesMarketHSCdrActivity extends QuotesBaseMarketActivity {
    /**
     * Null until initChildViews assigns it; both lifecycle methods and getMarketView depend on
     * that.
     */
    private ACdrDetailView cdrDetailView;
    private RelativeLayout notificationView;
    private IconView notificationIcon;
    private RelativeLayout shareView;
    private RelativeLayout stockAddDelView;
    private IconView stockAddDelIcon;
    private TextView stockAddDelText;

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes for the current symbol; onPause releases the same field, so symbol must stay
        // unchanged between them.
        cdrDetailView.subscribeWsReal(symbol);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cdrDetailView.unSubscribeWsReal(symbol);
    }

    @Override public void doInitSubViews(View view) {
        // Only defers to the base class; no presenter listener is registered here.
        super.doInitSubViews(view);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.quotes_market_hs_cdr_header;
    }

    @Override
    protected int getBottomLayoutId() {
        // Reuses the forex bottom layout, so every id looked up in initChildViews must exist in
        // that layout.
        return R.layout.quotes_market_forex_bottom;
    }

    @Override
    protected void initChildViews() {
        // Only the header and the bottom-bar views are found; nothing is added to the header.
        cdrDetailView = (ACdrDetailView) findViewById(R.id.view_header);
        notificationView = (RelativeLayout) findViewById(R.id.notification);
        notificationIcon = (IconView) findViewById(R.id.icon_ntf);
        shareView = (RelativeLayout) findViewById(R.id.share);
        stockAddDelView = (RelativeLayout) findViewById(R.id.stock_add_del);
        stockAddDelIcon = (IconView) findViewById(R.id.icon_stock_add_del);
        stockAddDelText = (TextView) findViewById(R.id.tv_stock_add_del);
    }

    @Override
    protected void applyMarketAppearance() {
        super.applyMarketAppearance();
        cdrDetailView.thumbnailNeedMove(true);
        cdrDetailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String symbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", symbol);
                // Passes the tapped symbol under the "symbol" key to
                // QuotesMarketHSCdrFullActivity.
                ActivityNavigator.startActivity(QuotesMarketHSCdrActivity.this, QuotesMarketHSCdrFullActivity.class, bundle);
            }
        });
    }

    @Override
    protected BaseMarketView getMarketView() {
        return cdrDetailView;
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
        List<String> titles = new ArrayList<>();
        // Literal titles rather than string resources. By position, the first pairs with the
        // brief-intro web page and the second with MoneyFlowFragment in getTabFragments.
        titles.add("正股");
        titles.add("资金");
        return titles;
    }

    @Override
    protected List<BaseFragment> getTabFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // The page address is getBriefIntroUrl() with the symbol appended directly; a symbol S
        // gives getBriefIntroUrl() + S.
        fragments.add(WebViewFragment.newInstance(ServerUrls.getBriefIntroUrl() + symbol));
        fragments.add(MoneyFlowFragment.newInstance(symbol));
        return fragments;
    }
}
