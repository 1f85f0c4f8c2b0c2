/*
 * Detail page for one single-product symbol, built on QuotesBaseMarketActivity. This class
 * supplies the header and bottom layouts and returns its views from the getter overrides. It
 * defines two tabs, related news and an economic calendar. The header's SingleDetailView holds the
 * quotes, subscribes to live websocket data between onResume and onPause, and opens
 * QuotesMarketSingleFullActivity when clicked. The calendar tab is created by reflection from a
 * class registered in ClassFactory and receives a copy of this activity's intent extras.
 */
package com.qualeno.quotes.activity.market;

import android.os.Bundle;
import android.view.View;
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
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;
import com.zaltenia.marketlibrary.ui.single.detail.SingleDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuotesMarketSingleActivity extends QuotesBaseMarketActivity {

    /**
     * Assigned in initChildViews; onResume, onPause and getMarketView all use it, so
     * initChildViews has to run before them.
     */
    private SingleDetailView detailView;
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
    protected int getHeaderLayoutId() {
        return R.layout.quotes_market_single_header;
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.quotes_market_single_bottom;
    }

    @Override
    protected void initChildViews() {
        detailView = (SingleDetailView) findViewById(R.id.view_header);
        notificationIcon = (IconView) findViewById(R.id.icon_ntf);
        notificationView = (RelativeLayout) findViewById(R.id.notification);
        shareView = (RelativeLayout) findViewById(R.id.share);
        stockAddDelView = (RelativeLayout) findViewById(R.id.stock_add_del);
        stockAddDelIcon = (IconView) findViewById(R.id.icon_stock_add_del);
        stockAddDelText = (TextView) findViewById(R.id.tv_stock_add_del);
        // The notification entry is hidden here, though it is still returned from getClockView.
        notificationView.setVisibility(View.GONE);
    }

    @Override
    protected void applyMarketAppearance() {
        super.applyMarketAppearance();
        // Clicking the chart opens the full-screen activity with the clicked symbol under
        // "symbol", the key QuotesMarketSingleFullActivity reads in doInitData.
        detailView.thumbnailNeedMove(true);
        detailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String clickSymbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", clickSymbol);
                ActivityNavigator.open(QuotesMarketSingleActivity.this, QuotesMarketSingleFullActivity.class, bundle);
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
        // IconView is returned as a TextView, which compiles only because IconView is a TextView
        // subtype.
        return stockAddDelIcon;
    }

    @Override
    protected IconView getNotifyIcon() {
        return notificationIcon;
    }

    @Override
    protected List<String> getTabTitles() {
        // Titles are matched by position: index 0 pairs with the news fragment and index 1 with
        // the calendar fragment in getTabFragments.
        List<String> tabs = new ArrayList<>();
        tabs.add(ResourceUtils.getString(R.string.quotes_related_news));
        tabs.add(ResourceUtils.getString(R.string.quotes_related_economic_calendar));
        return tabs;
    }

    @Override
    protected List<BaseFragment> getTabFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Tab1新闻资讯专区
        fragments.add(LinkNewsFragment.newInstance(searchKeyword));
        // Tab2，该产品的财经日历
        fragments.add(bindListeners());
        // The second entry is null when bindListeners cannot create the calendar fragment, so the
        // list keeps two entries that line up with the two titles.
        return fragments;
    }

    // 按注册名创建财经日历 Fragment，并传入当前页面的参数
    private BaseFragment bindListeners() {
        HashMap<String, Class> classHashMap = ClassFactory.getClasses();
        // Returns null when no class is registered under "forexcalendarfragment".
        if (classHashMap.containsKey("forexcalendarfragment")) {
            Class forexCalendarFragmentClass = classHashMap.get("forexcalendarfragment");
            try {
                // Class.newInstance needs an accessible no-arg constructor; any exception,
                // including a failed cast to BaseFragment, is printed and leads to the null
                // return.
                BaseFragment baseFragment = (BaseFragment) forexCalendarFragmentClass.newInstance();
                Bundle bundle = new Bundle();
                // All extras, such as "symbol", are copied so the calendar fragment sees the
                // arguments this activity was opened with; with no extras it gets an empty Bundle.
                if (getIntent().getExtras() != null) {
                    bundle.putAll(getIntent().getExtras());
                }
                baseFragment.setArguments(bundle);
                return baseFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
