/*
 * Detail page for a US security, built on QuotesBaseMarketActivity. initChildViews finds the
 * header's USDetailView and action views and inserts a code-built MarketDetailUsOtherView into it.
 * loadSymbol hands the symbol to that view, and loadMarketData loads quotes while forwarding each
 * MarketNormalEntity to the same view as trade info. Tabs depend on marketEntity.securities_type:
 * an "index" gets news and constituent stocks, and any other type gets news, announcements and a
 * brief-intro web page. The detail view subscribes to live data between onResume and onPause and
 * opens QuotesMarketUSFullActivity on click.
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
import com.qualeno.quotes.widget.market.MarketDetailUsOtherView;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.us.USDetailView;

import java.util.ArrayList;
import java.util.List;

public class QuotesMarketUSActivity extends QuotesBaseMarketActivity {

    private USDetailView detailView;
    /**
     * Not part of any layout: it is created in initChildViews and sits inside detailView, showing
     * the product code, trade info and the delay tip.
     */
    private MarketDetailUsOtherView otherView;
    private IconView notificationIcon;
    private RelativeLayout notificationView;
    private RelativeLayout shareView;
    private RelativeLayout stockAddDelView;
    private IconView stockAddDelIcon;
    private TextView stockAddDelText;

    @Override
    protected void onResume() {
        super.onResume();
        detailView.subscribeWsReal(symbol);
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailView.unSubscribeWsReal(symbol);
    }

    @Override
    protected void loadSymbol() {
        super.loadSymbol();
        // Skips an empty or null symbol; otherView must already exist from initChildViews when
        // this runs.
        if (!TextUtils.isEmpty(symbol)) {
            otherView.setProdCode(symbol);
        }
    }

    private void updateTradesInfo(MarketNormalEntity normalEntity) {
        otherView.setTradesInfo(normalEntity);
    }

    @Override
    protected void loadMarketData() {
        // detailView hands each MarketNormalEntity to this callback, which passes it on to
        // otherView's trade section; the base loadMarketData is not called.
        detailView.loadData(symbol, normalEntity -> updateTradesInfo(normalEntity));
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.quotes_market_us_header;
    }

    @Override
    protected int getBottomLayoutId() {
        // Between them, the header and this bottom layout must supply each id that initChildViews
        // looks up.
        return R.layout.quotes_market_hk_bottom;
    }

    @Override
    protected void initChildViews() {
        detailView = (USDetailView) findViewById(R.id.view_header);
        notificationIcon = (IconView) findViewById(R.id.icon_ntf);
        notificationView = (RelativeLayout) findViewById(R.id.notification);
        shareView = (RelativeLayout) findViewById(R.id.share);
        stockAddDelIcon = (IconView) findViewById(R.id.icon_stock_add_del);
        stockAddDelText = (TextView) findViewById(R.id.tv_stock_add_del);
        stockAddDelView = (RelativeLayout) findViewById(R.id.stock_add_del);
        notificationView.setVisibility(View.GONE);

        otherView = new MarketDetailUsOtherView(this);
        // Index 1 places otherView directly after detailView's first child; its width matches the
        // parent and its height wraps its content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailView.addView(otherView, 1, params);
        otherView.setTips(ResourceUtils.getString(R.string.quotes_us_delay_tips));
    }

    @Override
    protected void applyMarketAppearance() {
        super.applyMarketAppearance();
        detailView.thumbnailNeedMove(true);
        detailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String clickSymbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", clickSymbol);
                ActivityNavigator.open(QuotesMarketUSActivity.this, QuotesMarketUSFullActivity.class, bundle);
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
        List<String> tabs = new ArrayList<>();
        // marketEntity must already be set with a non-null securities_type when the tabs are
        // built; "index" gives 2 titles and any other type gives 3.
        if (marketEntity.securities_type.equals("index")) {
            tabs.add(ResourceUtils.getString(R.string.quotes_market_zixun));
            tabs.add(ResourceUtils.getString(R.string.quotes_market_cheng_fen_gu));
        } else {
            tabs.add(ResourceUtils.getString(R.string.quotes_market_zixun));
            tabs.add(ResourceUtils.getString(R.string.quotes_market_gong_gao));
            tabs.add(ResourceUtils.getString(R.string.quotes_market_jian_kuang));
        }
        return tabs;
    }

    @Override
    protected List<BaseFragment> getTabFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Uses the same branch as getTabTitles so fragments line up with titles by position; the
        // index news tab searches by searchKeyword, while the stock news tab uses prodName.
        if (marketEntity.securities_type.equals("index")) {
            //新闻
            fragments.add(LinkNewsFragment.newInstance(searchKeyword));
            //成分股
            fragments.add(IndexStockFragment.newInstance(symbol));
        } else {
            //新闻
            fragments.add(LinkNewsFragment.newInstance(prodName));
            fragments.add(StockMessageFragment.newInstance(symbol, "announcement"));
            // The symbol is appended directly to the brief-intro base URL with no separator or
            // encoding.
            fragments.add(WebViewFragment.newInstance(ServerUrls.getBriefIntroUrl() + symbol));
        }
        return fragments;
    }
}
