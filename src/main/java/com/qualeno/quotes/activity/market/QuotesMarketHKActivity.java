/*
 * Shows the detail screen for one symbol in an HKDetailView, wired into QuotesBaseMarketActivity
 * through its layout, view-lookup and getter hooks. Loaded quote data goes from
 * hkDetailView.loadData to updateTrades and into a MarketDetailOthersView inserted into the
 * header, which also shows a delay tip. The notification button is hidden here but is still
 * returned as the clock view. Tabs depend on marketEntity.securities_type: "stock" gets news,
 * announcements and a brief-intro web page, and any other type gets news and an
 * IndexStockFragment, with titles and fragments in matching order.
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
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.base.QuotesBaseMarketActivity;
import com.qualeno.quotes.fragment.IndexStockFragment;
import com.qualeno.quotes.fragment.LinkNewsFragment;
import com.qualeno.quotes.fragment.StockMessageFragment;
import com.qualeno.quotes.fragment.WebViewFragment;
import com.qualeno.quotes.widget.market.MarketDetailOthersView;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.hk.HKDetailView;

import java.util.ArrayList;
import java.util.List;

public class QuotesMarketHKActivity extends QuotesBaseMarketActivity {
    /**
     * Null until initChildViews assigns it; the lifecycle, loading and getter methods all
     * dereference it.
     */
    private HKDetailView hkDetailView;
    private IconView notificationIcon;
    private RelativeLayout notificationView;
    private RelativeLayout shareView;
    private IconView stockAddDelIcon;
    private TextView stockAddDelText;
    private RelativeLayout stockAddDelView;
    private MarketDetailOthersView othersView;

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes for the current symbol; onPause unsubscribes the same field, so symbol must
        // not change between the two calls for them to match.
        hkDetailView.subscribeWsReal(symbol);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hkDetailView.unSubscribeWsReal(symbol);
    }


    @Override
    protected void loadSymbol() {
        super.loadSymbol();
        if (!TextUtils.isEmpty(symbol)) {
            // Skips an empty or null symbol, leaving othersView without a product code.
            othersView.setProdCode(symbol);
        }
    }


    /**
     * Receives each entity loaded by hkDetailView and passes it to othersView for its trade
     * figures.
     */
    private void updateTrades(MarketNormalEntity marketEntity) {
        othersView.setTradesInfo(marketEntity);
    }

    @Override
    protected void loadMarketData() {
        hkDetailView.loadData(symbol, this::updateTrades);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.quotes_market_hk_header;
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.quotes_market_hk_bottom;
    }

    @Override
    protected void initChildViews() {
        hkDetailView = (HKDetailView) findViewById(R.id.view_header);
        notificationIcon = (IconView) findViewById(R.id.icon_ntf);
        notificationView = (RelativeLayout) findViewById(R.id.notification);
        shareView = (RelativeLayout) findViewById(R.id.share);
        stockAddDelIcon = (IconView) findViewById(R.id.icon_stock_add_del);
        stockAddDelText = (TextView) findViewById(R.id.tv_stock_add_del);
        stockAddDelView = (RelativeLayout) findViewById(R.id.stock_add_del);
        // Hidden for this screen; getClockView still returns this same view.
        notificationView.setVisibility(View.GONE);
        othersView = new MarketDetailOthersView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 1 makes othersView the header's second child. ViewGroup.addView throws if the
        // header has fewer children than that index.
        hkDetailView.addView(othersView, 1, layoutParams);
        // Sets the delay notice text on the inserted view.
        othersView.setTips(ResourceUtils.getString(R.string.quotes_delay_tips));
    }

    @Override
    protected void applyMarketAppearance() {
        super.applyMarketAppearance();
        hkDetailView.thumbnailNeedMove(true);
        hkDetailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String symbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", symbol);
                // Opens QuotesMarketHKFullActivity with the tapped symbol under "symbol", the key
                // it reads back in doInitData.
                ActivityNavigator.startActivity(QuotesMarketHKActivity.this, QuotesMarketHKFullActivity.class, bundle);
            }
        });
    }

    @Override
    protected BaseMarketView getMarketView() {
        return hkDetailView;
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
        // Any value other than "stock" falls to the second branch. getTabFragments branches on the
        // same test, so the counts match: three entries for stock and two otherwise.
        if (marketEntity.securities_type.equals("stock")) {
            titles.add(ResourceUtils.getString(R.string.quotes_market_zixun));
            titles.add(ResourceUtils.getString(R.string.quotes_market_gong_gao));
            titles.add(ResourceUtils.getString(R.string.quotes_market_jian_kuang));
        } else {
            titles.add(ResourceUtils.getString(R.string.quotes_market_zixun));
            titles.add(ResourceUtils.getString(R.string.quotes_market_cheng_fen_gu));
        }
        return titles;
    }

    @Override
    protected List<BaseFragment> getTabFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        if (marketEntity.securities_type.equals("stock")) {
            fragments.add(LinkNewsFragment.newInstance(searchKeyword));
            fragments.add(StockMessageFragment.newInstance(symbol, "announcement"));
            // The brief-intro address is the ServerUrls base with the symbol appended directly; a
            // symbol S gives getBriefIntroUrl() + S.
            fragments.add(WebViewFragment.newInstance(ServerUrls.getBriefIntroUrl() + symbol));
        } else {
            // For non-stock types, news is searched by prodName instead of searchKeyword.
            fragments.add(LinkNewsFragment.newInstance(prodName));
            fragments.add(IndexStockFragment.newInstance(symbol));
        }
        return fragments;
    }
}
